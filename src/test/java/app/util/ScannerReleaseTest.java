/*
 * Plain JUnit tests for kind 11, which releases one reference on a ScannerSession and reports to a
 * ResultSetter. The session helper builds a session with a close counter, a thick or thin flag,
 * the logger and format bits 0b101, then sets the reference count and marks the session active.
 * Each release clears SessionCache and ModelCache. Only the release that reaches zero closes the
 * session, marks it inactive and logs a close event from another thread, and a further release
 * throws.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.models.EventWrapper;
import app.models.ModelCache;
import app.models.SessionCache;
import app.scanner.ScannerSession;
import app.tasks.ResultSetter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

public class ScannerReleaseTest {
    private final List<Object> results = new ArrayList<>();
    private final ResultSetter setter = results::add;
    /**
     * The logger completes this, so the test can wait for an event that is logged on another
     * thread.
     */
    private final CompletableFuture<List<Object>> logged = new CompletableFuture<>();
    private int closes;

    private final EventLogger logger = new EventLogger() {
        @Override
        public String currentKey() {
            return "key";
        }

        @Override
        public void log(EventWrapper event, EventName name, String key) {
            // Records the event's type, formats, name and key, and the thread that logged it.
            logged.complete(List.of(event.event.type, event.event.options.formats, name, key, Thread.currentThread()));
        }
    };

    private ScannerSession session(boolean thick, int acquired) {
        // 0b101 has bits 1 and 4 set, which the logged formats show as [1, 4].
        ScannerSession session = new ScannerSession(() -> closes++, thick, logger, 0b101);
        session.refCount.set(acquired);
        session.active.set(true);
        return session;
    }

    @Test
    public void kind11ClosesTheSessionOnTheLastRelease() throws Exception {
        ScannerSession session = session(true, 2);
        // Entries are added so the test can see the release empty both caches.
        SessionCache.ENTRIES.add("entry");
        ModelCache.ITEMS.add("item");

        new ExecutionTask(session, 11, setter).run();
        assertEquals(0, closes);
        assertTrue(session.active.get());
        // The caches are cleared on the first release already, while the count is still above
        // zero.
        assertTrue(SessionCache.ENTRIES.isEmpty() && ModelCache.ITEMS.isEmpty());

        new ExecutionTask(session, 11, setter).run();
        assertEquals(1, closes);
        assertTrue(ScannerSession.closedOnce);
        assertFalse(session.active.get());
        List<Object> event = logged.get();
        assertEquals(List.of(ScannerType.TYPE_THICK, List.of(1, 4), EventName.ON_DEVICE_BARCODE_CLOSE, "key"),
                event.subList(0, 4));
        // The close event was logged on a thread other than the test's.
        assertNotSame(Thread.currentThread(), event.get(4));
        assertEquals(2, results.size());
        // Each release hands one result to the setter, and the second is null.
        assertEquals(null, results.get(1));
    }

    @Test
    public void kind11ReportsAThinScannerAndRejectsAnExtraRelease() throws Exception {
        ScannerSession session = session(false, 1);
        new ExecutionTask(session, 11, setter).run();
        assertEquals(ScannerType.TYPE_THIN, logged.get().get(0));

        // A release past zero throws and does not close the session again.
        assertThrows(IllegalStateException.class, new ExecutionTask(session, 11, setter)::run);
        assertEquals(1, closes);
    }
}
