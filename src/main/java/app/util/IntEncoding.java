package app.util;

/** How an int field is written. */
public enum IntEncoding {
    DEFAULT
}
