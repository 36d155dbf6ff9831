/*
 * Base binder stub constructed with a null first argument and zero flags.
 */
package app.util;

import app.binder.BinderStub;

public abstract class AbstractStub extends BinderStub implements ServiceInterface {

    public static final int NO_FLAGS = 0;

    protected AbstractStub() {
        super(null, NO_FLAGS);
    }
}
