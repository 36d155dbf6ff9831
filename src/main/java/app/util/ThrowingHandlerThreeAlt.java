/*
 * Same shape as the other throwing handlers: fail throws the exception from
 * Descriptors.unsupported(obj), and class loading registers three FieldTag descriptors.
 */
package app.util;

import app.common.Descriptors;
import app.encoding.ObjectHandler;

public final class ThrowingHandlerThreeAlt implements ObjectHandler {
    public static final ThrowingHandlerThreeAlt INSTANCE = new ThrowingHandlerThreeAlt();

    @Override
    public void fail(Object obj, Object obj2) {
        throw Descriptors.unsupported(obj);
    }

    static {
        // Values 1 through 3 with IntEncoding.DEFAULT, registered once per class load.
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(1, IntEncoding.DEFAULT)));
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(2, IntEncoding.DEFAULT)));
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(3, IntEncoding.DEFAULT)));
    }

}
