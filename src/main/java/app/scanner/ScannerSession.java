package app.scanner;

import app.util.EventLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** A barcode scanner session, shared by reference count. */
public class ScannerSession {
    /** Set once any session has closed its pipeline. */
    public static volatile boolean closedOnce;

    public final AtomicInteger refCount = new AtomicInteger();
    public final AtomicBoolean active = new AtomicBoolean();
    public final Pipeline pipeline;
    public final boolean thick;
    public final EventLogger eventLogger;
    /** The barcode formats as an int bit mask. */
    public final int options;

    public ScannerSession(Pipeline pipeline, boolean thick, EventLogger eventLogger, int options) {
        this.pipeline = pipeline;
        this.thick = thick;
        this.eventLogger = eventLogger;
        this.options = options;
    }

    /** The detection pipeline; the caller supplies it. */
    public interface Pipeline {
        void close();
    }
}
