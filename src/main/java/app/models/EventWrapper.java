package app.models;

import app.events.EventBuilder;

/** A built event. The constructor's int is the creator's tag. */
public class EventWrapper {
    public final EventBuilder event;

    public EventWrapper(EventBuilder event, int id) {
        this.event = event;
    }
}
