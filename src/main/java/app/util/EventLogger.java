package app.util;

import app.models.EventWrapper;

/** Logs scanner events; the caller supplies it. */
public interface EventLogger {
    String currentKey();

    void log(EventWrapper event, EventName name, String key);
}
