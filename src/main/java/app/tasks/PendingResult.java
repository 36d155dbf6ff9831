package app.tasks;

/** The outcome of a task. */
public interface PendingResult {
    /**
     * The result. A failure is thrown as a ResultException with the failure as cause, a cancelled
     * task as a CancellationException.
     */
    Object getResult();
}
