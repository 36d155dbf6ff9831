package app.binder;

import android.os.Binder;

/** The service side of a binder interface; subclasses answer calls in onTransact. */
public class BinderStub extends Binder {
    public BinderStub(String descriptor, int flags) {
        super(descriptor);
    }
}
