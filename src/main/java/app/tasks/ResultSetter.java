/*
 * Takes a task's result; CompletionTarget extends it with failure and cancellation.
 */
package app.tasks;

public interface ResultSetter {
    void setResult(Object result);
}
