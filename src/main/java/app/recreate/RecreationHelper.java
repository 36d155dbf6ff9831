/*
 * Both fields are filled by find when the class initializes, so reflection runs once and callers
 * only need a null check before invoking.
 */
package app.recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

/** ActivityThread's performStopActivity variants, found by reflection; null where absent. */
public final class RecreationHelper {
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method performStop = find(IBinder.class, boolean.class);

    private RecreationHelper() {
    }

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            // Any throwable, such as a missing class or method or a refused setAccessible, becomes
            // null instead of failing class initialization.
            return null;
        }
    }
}
