package app.tasks;

/** What a listener entry tells of a task's outcome. */
public interface CompletionTarget extends ResultSetter {
    void setException(Exception exception);

    void cancel();
}
