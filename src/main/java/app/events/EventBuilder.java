package app.events;

import app.util.ScannerOptions;
import app.util.ScannerType;

/** The fields of a scanner event. The constructor's argument is the creator's tag. */
public class EventBuilder {
    public ScannerType type;
    public ScannerOptions options;

    public EventBuilder(int id) {
    }
}
