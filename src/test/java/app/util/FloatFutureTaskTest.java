/*
 * Tests ExecutionTask of kind 0, which reads a finished ValueFuture and reports its float result
 * through a FloatResultCallback to a FloatStateController. The run helper sets the callback's
 * controller, source, target and extra, sets the controller's pending flag, and then runs the task
 * on the calling thread. Each test then checks what the task left in events, failure and the
 * controller. A finished 2.5 is stored as latestValue, refreshed under the controller's lock and
 * notified, 0.5 only clears pending, and every failure reaches onFailure with pending still set.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class FloatFutureTaskTest {
    private final List<Object> events = new ArrayList<>();
    private Throwable failure;

    private final FloatStateController controller = new FloatStateController() {
        @Override
        public void refresh(boolean animate) {
            // Records latestValue and whether the calling thread holds the controller's lock, so a
            // test can see that refresh runs under the lock and after the value was stored.
            events.add("refresh " + latestValue + " locked " + Thread.holdsLock(lock));
        }

        @Override
        public void notifyValue(Object source, Object target, Float value, Object extra) {
            // The four notify arguments are recorded as one list, so their order against the
            // refresh entry shows in events.
            events.add(List.of(source, target, value, extra));
        }
    };

    private final FloatResultCallback callback = new FloatResultCallback() {
        @Override
        public void onFailure(Throwable throwable) {
            failure = throwable;
        }

        @Override
        public String toString() {
            return "callback";
        }
    };

    private void run(ValueFuture future) {
        callback.controller = controller;
        callback.source = "source";
        callback.target = "target";
        callback.extra = "extra";
        // Pending is set before every run so a test can tell whether the task cleared it.
        controller.pending.set(true);
        new ExecutionTask(future, 0, callback).run();
    }

    /**
     * Builds an already completed future; the outcome may be a FailureValue, which the task
     * reports as a failure instead of as a value.
     */
    private static ValueFuture done(Object outcome) {
        ValueFuture future = new ValueFuture();
        future.set(outcome);
        return future;
    }

    @Test
    public void kind0StoresAndNotifiesAFinishedValue() {
        run(done(2.5f));

        assertEquals(List.of("refresh 2.5 locked true", List.of("source", "target", 2.5f, "extra")), events);
        assertEquals(2.5f, controller.latestValue, 0f);
        assertEquals(false, controller.pending.get());
        assertNull(failure);
        // The task's toString wraps the callback's toString, here "callback", and needs no future.
        assertEquals("ExecutionTask{callback}", new ExecutionTask(null, 0, callback).toString());
    }

    @Test
    public void kind0OnlyClearsPendingForAValueBelowOne() {
        run(done(0.5f));

        assertTrue(events.isEmpty());
        assertEquals(false, controller.pending.get());
    }

    @Test
    public void kind0SendsFailuresToOnFailureAndLeavesPendingSet() {
        IllegalStateException stored = new IllegalStateException("stored");
        run(done(new FailureValue(stored)));
        assertSame(stored, failure);

        IllegalStateException cause = new IllegalStateException("cause");
        // A future that claims to be done but throws from get covers the ExecutionException path;
        // the task passes the cause, not the wrapper, to onFailure.
        run(new ValueFuture() {
            @Override
            public synchronized Object get() throws ExecutionException {
                throw new ExecutionException(cause);
            }

            @Override
            public boolean isDone() {
                return true;
            }
        });
        assertSame(cause, failure);

        // A new ValueFuture is not done, so the task reports an error whose message begins "Future
        // was expected to be done: " instead of waiting in get.
        run(new ValueFuture());
        assertTrue(failure.getMessage().startsWith("Future was expected to be done: "));

        assertTrue(events.isEmpty());
        // None of the three failure runs refreshed or notified, and pending stays true as run left
        // it.
        assertEquals(true, controller.pending.get());
    }
}
