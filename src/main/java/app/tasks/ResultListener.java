package app.tasks;

/** Hears of a finished task; the caller supplies it. */
public interface ResultListener {
    void onComplete(PendingResult task);
}
