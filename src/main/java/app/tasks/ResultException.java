package app.tasks;

/** Carries a task's failure out of getResult. */
public class ResultException extends RuntimeException {
    public ResultException(Throwable cause) {
        super(cause);
    }
}
