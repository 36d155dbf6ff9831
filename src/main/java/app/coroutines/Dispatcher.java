package app.coroutines;

import app.dispatch.QueueDispatcher;

/** Decides where a queue's tasks run; the caller supplies it. */
public interface Dispatcher {
    boolean shouldDispatch(QueueDispatcher queue);

    void dispatch(QueueDispatcher queue, Runnable task);
}
