/*
 * Builds one app's measurement components as field initializers, with EventSettings sharing the
 * single scheduler, and offers static guards that throw IllegalStateException for a null
 * component.
 */
package app.measurement;

import android.content.Context;

/** The measurement components of one app. */
public class MeasurementRuntime {
    public final Context context;
    public final MeasurementScheduler scheduler = new MeasurementScheduler();
    public final MeasurementLog log = new MeasurementLog();
    /**
     * Must stay after scheduler: field initializers run top to bottom, so moving this line up
     * would pass null.
     */
    public final EventSettings eventSettings = new EventSettings(scheduler);

    public MeasurementRuntime(Context context) {
        this.context = context;
    }

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureRegistered(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not registered");
        }
    }
}
