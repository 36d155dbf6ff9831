package app.encoding;

/** Handles an object met while encoding; the caller gives the object and its context. */
public interface ObjectHandler {
    void fail(Object obj, Object obj2);
}
