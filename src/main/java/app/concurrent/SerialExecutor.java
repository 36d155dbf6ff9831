package app.concurrent;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.logging.Logger;

/** Tasks run one at a time, in order, by a worker that drains the queue. */
public class SerialExecutor {
    public static final Logger LOGGER = Logger.getLogger(SerialExecutor.class.getName());

    /** The queued tasks; also the lock for the worker fields. */
    public final Queue<Runnable> queue = new ArrayDeque<>();
    public WorkerState workerState = WorkerState.IDLE;
    public long workerRunCount;
}
