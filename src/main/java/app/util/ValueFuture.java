package app.util;

import java.util.concurrent.ExecutionException;

/** A future whose outcome is held in {@link #value}. */
public class ValueFuture extends BaseFuture {
    /** Null while pending, then the result or a {@link FailureValue}. */
    public volatile Object value;

    /** Completes the future with a result or a FailureValue and wakes waiting readers. */
    public synchronized void set(Object outcome) {
        value = outcome;
        notifyAll();
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) {
            wait();
        }
        if (value instanceof FailureValue) {
            throw new ExecutionException(((FailureValue) value).exception);
        }
        return value;
    }
}
