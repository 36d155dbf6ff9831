/*
 * Runs measurement tasks one at a time on a single daemon thread and remembers that thread, so
 * checkOnThread can reject callers on any other thread.
 */
package app.measurement;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs measurement work in order on one worker thread. */
public class MeasurementScheduler implements Executor {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Measurement Worker");
        thread.setDaemon(true);
        // Set when the executor creates its thread; before the first task is submitted it is null,
        // so checkOnThread throws on every thread.
        worker = thread;
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void checkOnThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
