/*
 * Tests TaskListenerEntry through ResultTask using the direct executor, so each listener or mapper
 * runs synchronously inside flush or the completing call, and its effect can be asserted right
 * afterwards. Completion entries are run as kind 8 and continuations as kind 9.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.junit.Test;

public class TaskListenerTest {
    private final List<Object> seen = new ArrayList<>();

    /**
     * Registers the continuation and flushes at once, so if source is already complete, the mapper
     * runs before this returns.
     */
    private TaskListenerEntry continuation(ResultTask source, ResultMapper mapper) {
        TaskListenerEntry entry = new TaskListenerEntry(ExecutorRegistry.DEFAULT_EXECUTOR, mapper);
        source.listeners.enqueue(entry);
        source.flush();
        return entry;
    }

    /**
     * The continuation must have failed; returns the exception it failed with.
     */
    private static Throwable failureOf(TaskListenerEntry entry) {
        return assertThrows(ResultException.class, entry.continuation::getResult).getCause();
    }

    @Test
    public void kind8CallsTheListenerUnderTheEntryLock() {
        ResultTask task = new ResultTask();
        // An array lets the lambda read the entry that is built after it.
        TaskListenerEntry[] entry = new TaskListenerEntry[1];
        ResultListener listener = finished -> seen.add(List.of(finished, Thread.holdsLock(entry[0].callback)));
        entry[0] = new TaskListenerEntry(ExecutorRegistry.DEFAULT_EXECUTOR, listener);
        task.listeners.enqueue(entry[0]);
        task.flush();
        // Flushing before completion does nothing, so the listener has not run.
        assertEquals(List.of(), seen);

        task.setResult("done");

        // The listener received the task itself, and it held the entry's callback lock while it
        // ran.
        assertEquals(List.of(List.of(task, true)), seen);
    }

    @Test
    public void kind9FollowsTheMappedTask() {
        ResultTask source = new ResultTask();
        ResultTask mapped = new ResultTask();
        TaskListenerEntry entry = continuation(source, result -> {
            seen.add(result);
            return mapped;
        });

        // The mapper runs inside setResult and receives the plain result 2.
        source.setResult(2);
        assertEquals(List.of(2), seen);
        // The continuation stays pending until the mapped task finishes.
        assertThrows(IllegalStateException.class, entry.continuation::getResult);
        mapped.setResult("mapped");

        assertEquals("mapped", entry.continuation.getResult());
    }

    @Test
    public void kind9EndsAsTheMappedTaskFailsOrIsCancelled() {
        ResultTask failing = new ResultTask();
        IOException failure = new IOException();
        // The mapped task has already failed before the mapper returns it, and the continuation
        // still ends with that same exception.
        failing.setException(failure);
        ResultTask source = new ResultTask();
        // Completed once and reused, so each continuation added to it runs its mapper while it is
        // being registered.
        source.setResult(1);
        assertSame(failure, failureOf(continuation(source, result -> failing)));

        ResultTask cancelled = new ResultTask();
        TaskListenerEntry entry = continuation(source, result -> cancelled);
        cancelled.cancel();
        assertThrows(CancellationException.class, entry.continuation::getResult);
    }

    @Test
    public void kind9RecordsWhatTheMapperThrows() {
        ResultTask source = new ResultTask();
        source.setResult(1);
        IOException cause = new IOException();
        // A ResultException whose cause is an Exception is unwrapped, so the continuation fails
        // with that cause.
        assertSame(cause, failureOf(continuation(source, result -> {
            throw new ResultException(cause);
        })));

        // When the cause is not an Exception, as with AssertionError, the wrapper itself is
        // recorded.
        ResultException wrapper = new ResultException(new AssertionError());
        assertSame(wrapper, failureOf(continuation(source, result -> {
            throw wrapper;
        })));

        // A CancellationException from the mapper cancels the continuation instead of failing it.
        TaskListenerEntry cancelled = continuation(source, result -> {
            throw new CancellationException();
        });
        assertThrows(CancellationException.class, cancelled.continuation::getResult);

        IOException other = new IOException();
        // Any other exception is recorded unchanged.
        assertSame(other, failureOf(continuation(source, result -> {
            throw other;
        })));
    }
}
