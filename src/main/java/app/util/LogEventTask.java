package app.util;

import app.models.EventWrapper;

/** Hands an event to its logger. The int is the creator's tag. */
public final class LogEventTask implements Runnable {
    private final EventLogger logger;
    private final EventWrapper event;
    private final EventName name;
    private final String key;

    public LogEventTask(EventLogger logger, EventWrapper event, EventName name, String key, int kind) {
        this.logger = logger;
        this.event = event;
        this.name = name;
        this.key = key;
    }

    @Override
    public void run() {
        logger.log(event, name, key);
    }
}
