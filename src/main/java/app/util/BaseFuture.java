package app.util;

import java.util.concurrent.ExecutionException;

/** A result that becomes available once. */
public abstract class BaseFuture {
    public abstract boolean isDone();

    /** Blocks until done, then returns the result. */
    public abstract Object get() throws InterruptedException, ExecutionException;
}
