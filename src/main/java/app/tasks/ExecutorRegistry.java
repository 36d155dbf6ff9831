package app.tasks;

import app.exec.TaskExecutor;

public final class ExecutorRegistry {
    /** Runs each task at once on the calling thread. */
    public static final TaskExecutor DEFAULT_EXECUTOR = Runnable::run;

    private ExecutorRegistry() {
    }
}
