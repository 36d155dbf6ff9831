package app.dispatch;

import app.coroutines.Dispatcher;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A queue of tasks that its dispatcher runs. */
public class QueueDispatcher {
    public final Dispatcher dispatcher;
    public final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public QueueDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued task, or null when the queue is empty. */
    public Runnable pollTask() {
        return queue.poll();
    }
}
