package app.coroutines;

import app.context.EmptyContext;

public final class CrashHandling {
    private CrashHandling() {
    }

    /** Hands the throwable to the current thread's uncaught-exception handler. */
    public static void handle(EmptyContext context, Throwable throwable) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
