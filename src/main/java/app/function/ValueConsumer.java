package app.function;

/** Takes a value; the caller supplies it. */
public interface ValueConsumer {
    void accept(Object value);
}
