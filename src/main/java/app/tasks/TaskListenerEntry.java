package app.tasks;

import app.exec.TaskExecutor;
import app.util.ExecutionTask;

import java.util.concurrent.CancellationException;

/**
 * A task's listener entry, run on its executor once the task finishes: a completion entry calls
 * its ResultListener, a continuation maps the result with its ResultMapper, and a relay tells its
 * target of one outcome.
 */
public class TaskListenerEntry implements CompletionTarget {
    static final int ON_SUCCESS = 1;
    static final int ON_FAILURE = 2;
    static final int ON_CANCEL = 3;

    /** The lock of a completion entry, or the ResultMapper of a continuation. */
    public final Object callback;
    /** The ResultListener of a completion entry, or the CompletionTarget of a relay. */
    public final Object listener;
    /** The task that a continuation completes; null for other entries. */
    public final ResultTask continuation;
    private final TaskExecutor executor;
    /** The outcome a relay tells of; 0 for other entries. */
    private final int outcome;

    /** A relay that cancels the target when the task is cancelled. */
    public TaskListenerEntry(TaskExecutor executor, CompletionTarget target) {
        this(executor, target, ON_CANCEL);
    }

    TaskListenerEntry(TaskExecutor executor, CompletionTarget target, int outcome) {
        this(executor, new Object(), target, null, outcome);
    }

    /** A completion entry: the listener gets the task, under the entry's callback lock. */
    public TaskListenerEntry(TaskExecutor executor, ResultListener listener) {
        this(executor, new Object(), listener, null, 0);
    }

    /** A continuation: its task ends as the task that the mapper returns ends. */
    public TaskListenerEntry(TaskExecutor executor, ResultMapper mapper) {
        this(executor, mapper, null, new ResultTask(), 0);
    }

    private TaskListenerEntry(
            TaskExecutor executor, Object callback, Object listener, ResultTask continuation, int outcome) {
        this.executor = executor;
        this.callback = callback;
        this.listener = listener;
        this.continuation = continuation;
        this.outcome = outcome;
    }

    void onFinished(ResultTask task) {
        if (outcome != 0) {
            executor.execute(() -> relay(task));
        } else {
            executor.execute(new ExecutionTask(task, continuation != null ? 9 : 8, this));
        }
    }

    private void relay(ResultTask task) {
        CompletionTarget target = (CompletionTarget) listener;
        try {
            Object result = task.getResult();
            if (outcome == ON_SUCCESS) {
                target.setResult(result);
            }
        } catch (ResultException e) {
            if (outcome == ON_FAILURE) {
                target.setException((Exception) e.getCause());
            }
        } catch (CancellationException e) {
            if (outcome == ON_CANCEL) {
                target.cancel();
            }
        }
    }

    @Override
    public void setResult(Object result) {
        continuation.setResult(result);
    }

    @Override
    public void setException(Exception exception) {
        continuation.setException(exception);
    }

    @Override
    public void cancel() {
        continuation.cancel();
    }
}
