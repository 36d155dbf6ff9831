package app.util;

/** A service interface that a binder stub implements. */
public interface ServiceInterface {
}
