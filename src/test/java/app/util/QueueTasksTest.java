/*
 * Plain JUnit tests for ExecutionTask kinds that drain queues or hand over a value. Kind 1 runs
 * its task and then follow-ups from a QueueDispatcher, and kind 13 drains a SerialExecutor as its
 * worker. Kinds 10 and 14 pass a value to a consumer or an owner. Each task appends to ran, so the
 * order of that list is the order of execution, including exceptions caught by the thread's
 * uncaught handler.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.concurrent.SerialExecutor;
import app.concurrent.WorkerState;
import app.coroutines.Dispatcher;
import app.coroutines.TaskNode;
import app.coroutines.TaskOwner;
import app.dispatch.QueueDispatcher;
import app.function.ValueConsumer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class QueueTasksTest {
    private final List<Object> ran = new ArrayList<>();

    private Runnable record(int i) {
        return () -> ran.add(i);
    }

    /** A dispatcher that answers shouldDispatch as told and records what is handed back. */
    private final class BatchDispatcher implements Dispatcher {
        /**
         * The fixed answer to shouldDispatch, so one test can cover both branches.
         */
        final boolean answer;
        Runnable dispatched;

        BatchDispatcher(boolean answer) {
            this.answer = answer;
        }

        @Override
        public boolean shouldDispatch(QueueDispatcher queue) {
            return answer;
        }

        @Override
        public void dispatch(QueueDispatcher queue, Runnable task) {
            // Keeps the task handed back, which the batch test compares with the task that ran.
            dispatched = task;
        }
    }

    @Test
    public void kind1RunsQueuedTasksAndSendsAThrowingOneToTheCrashHandler() {
        QueueDispatcher queue = new QueueDispatcher(new BatchDispatcher(true));
        RuntimeException boom = new RuntimeException("boom");
        queue.queue.add(() -> {
            throw boom;
        });
        queue.queue.add(record(2));
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        // The handler is swapped so that an exception from a queued task is recorded in ran, and
        // finally restores the old one for later tests.
        thread.setUncaughtExceptionHandler((t, e) -> ran.add(e));
        try {
            new ExecutionTask(record(0), 1, queue).run();
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }

        // The exception lands between tasks 0 and 2, which shows the loop goes on past a failing
        // task.
        assertEquals(List.of(0, boom, 2), ran);
    }

    @Test
    public void kind1HandsTheRestBackAfterSixteenFollowUpsOnlyWhenTheDispatcherSays() {
        for (boolean answer : new boolean[] {true, false}) {
            ran.clear();
            BatchDispatcher dispatcher = new BatchDispatcher(answer);
            QueueDispatcher queue = new QueueDispatcher(dispatcher);
            for (int i = 1; i < 20; i++) {
                queue.queue.add(record(i));
            }
            ExecutionTask task = new ExecutionTask(record(0), 1, queue);

            task.run();

            // With a true answer the run stops with 16 entries in ran and 3 of the 19 follow-ups
            // still queued, and hands itself to dispatch; with false it runs all 20 and dispatches
            // nothing.
            assertEquals(answer ? 16 : 20, ran.size());
            assertSame(answer ? task : null, dispatcher.dispatched);
            assertEquals(answer ? 3 : 0, queue.queue.size());
        }
    }

    @Test
    public void kind13DrainsTheSerialExecutor() {
        SerialExecutor executor = new SerialExecutor();
        // The first queued task captures the worker's toString while the worker is running.
        ExecutionTask worker = new ExecutionTask(executor);
        executor.queue.add(() -> ran.add(worker.toString()));
        executor.queue.add(record(2));

        worker.run();

        assertEquals(2, ran.size());
        // While running, toString shows a running field; once idle, it shows the executor's state.
        assertEquals(true, ((String) ran.get(0)).startsWith("SequentialExecutorWorker{running="));
        // workerRunCount counts worker runs, and here it is 1.
        assertEquals(1L, executor.workerRunCount);
        assertSame(WorkerState.IDLE, executor.workerState);
        assertEquals("SequentialExecutorWorker{state=IDLE}", worker.toString());
    }

    @Test
    public void kind13GoesOnAfterARuntimeExceptionStopsOnAnErrorAndLeavesARunningExecutor() {
        SerialExecutor executor = new SerialExecutor();
        executor.queue.add(() -> {
            throw new IllegalStateException();
        });
        executor.queue.add(record(2));
        executor.queue.add(() -> {
            throw new AssertionError();
        });
        executor.queue.add(record(4));
        // The RuntimeException is swallowed and task 2 runs, but the AssertionError propagates and
        // stops the drain before task 4, while the state still returns to IDLE.
        assertThrows(AssertionError.class, new ExecutionTask(executor)::run);
        assertEquals(List.of(2), ran);
        assertSame(WorkerState.IDLE, executor.workerState);

        // With the state already RUNNING, a new worker runs nothing, and the count stays at 1.
        executor.workerState = WorkerState.RUNNING;
        new ExecutionTask(executor).run();
        assertEquals(List.of(2), ran);
        assertEquals(1L, executor.workerRunCount);

        executor.workerState = WorkerState.IDLE;
        // Back at IDLE, the next worker runs task 4 and the count rises to 2.
        new ExecutionTask(executor).run();
        assertEquals(List.of(2, 4), ran);
        assertEquals(2L, executor.workerRunCount);
    }

    @Test
    public void kind10HandsTheOwnerToTheConsumerAndOtherKindsCompleteTheNode() {
        new ExecutionTask((ValueConsumer) ran::add, 10, "owner").run();
        TaskNode node = new TaskNode() { };
        // Kind 14 passes the node to the owner, so the node follows "owner" in ran.
        new ExecutionTask(node, 14, (TaskOwner) ran::add).run();

        assertEquals(List.of("owner", node), ran);
    }
}
