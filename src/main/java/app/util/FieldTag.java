package app.util;

/** The type under which field tag descriptors are registered. */
public interface FieldTag {
}
