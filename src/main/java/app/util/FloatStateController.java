package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

/** Holds the latest float value; the caller supplies it. */
public abstract class FloatStateController {
    public final Object lock = new Object();
    public float latestValue;
    public final AtomicBoolean pending = new AtomicBoolean();

    public abstract void refresh(boolean animate);

    public abstract void notifyValue(Object source, Object target, Float value, Object extra);
}
