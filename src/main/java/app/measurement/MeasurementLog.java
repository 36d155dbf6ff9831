package app.measurement;

import android.util.Log;

/** The measurement log, written to android.util.Log under the tag "FA". */
public class MeasurementLog {
    public final Channel warn = new Channel();

    /** The warning channel. */
    public static final class Channel {
        public void log(String message) {
            Log.w("FA", message);
        }

        public void logWithArg(Object arg, String message) {
            Log.w("FA", message + ": " + arg);
        }
    }
}
