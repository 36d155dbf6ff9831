/*
 * Sends every submitted task to one shared single-thread executor, so tasks run one after another,
 * in submission order, on a thread named background.
 */
package app.background;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks in order on a background thread, off the calling thread. */
public final class BackgroundExecutor implements Executor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "background");
        // A daemon thread does not keep the JVM alive, so queued tasks may never run once the
        // other threads end.
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
