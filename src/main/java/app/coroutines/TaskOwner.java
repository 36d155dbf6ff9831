package app.coroutines;

/** Completes the task nodes it owns; the caller supplies it. */
public interface TaskOwner {
    void complete(TaskNode node);
}
