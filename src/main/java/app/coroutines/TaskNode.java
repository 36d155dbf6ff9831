package app.coroutines;

/** A node that a TaskOwner completes. */
public interface TaskNode {
}
