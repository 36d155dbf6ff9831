package app.util;

/** Receives the float read from a finished future; the caller supplies it. */
public abstract class FloatResultCallback {
    public FloatStateController controller;
    public Object source;
    public Object target;
    public Object extra;

    public abstract void onFailure(Throwable throwable);
}
