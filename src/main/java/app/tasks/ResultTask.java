package app.tasks;

import app.exec.TaskExecutor;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CancellationException;

/** A task that completes once, with a result, an exception or a cancellation. */
public class ResultTask implements PendingResult, CompletionTarget {
    public final EntryQueue listeners = new EntryQueue();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
        if (exception != null) {
            throw new ResultException(exception);
        }
        return result;
    }

    @Override
    public void setResult(Object value) {
        complete(value, null, false);
    }

    @Override
    public void setException(Exception failure) {
        complete(null, failure, false);
    }

    @Override
    public void cancel() {
        complete(null, null, true);
    }

    /** Only the first outcome is kept; later ones are ignored. */
    private void complete(Object value, Exception failure, boolean cancel) {
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = failure;
            canceled = cancel;
        }
        flush();
    }

    /** The target is given the result when this task succeeds. */
    public void addListener(TaskExecutor executor, CompletionTarget target) {
        listeners.enqueue(new TaskListenerEntry(executor, target, TaskListenerEntry.ON_SUCCESS));
        flush();
    }

    /** The target is given the exception when this task fails. */
    public void addFailureListener(TaskExecutor executor, CompletionTarget target) {
        listeners.enqueue(new TaskListenerEntry(executor, target, TaskListenerEntry.ON_FAILURE));
        flush();
    }

    /** Once this task is complete, hands each queued entry the task; before that does nothing. */
    public void flush() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        for (TaskListenerEntry entry; (entry = listeners.poll()) != null; ) {
            entry.onFinished(this);
        }
    }

    /** The entries waiting for a task to finish. */
    public static final class EntryQueue {
        private final Queue<TaskListenerEntry> entries = new ArrayDeque<>();

        public synchronized void enqueue(TaskListenerEntry entry) {
            entries.add(entry);
        }

        synchronized TaskListenerEntry poll() {
            return entries.poll();
        }
    }
}
