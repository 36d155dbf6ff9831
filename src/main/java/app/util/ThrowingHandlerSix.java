/*
 * Handler whose fail method throws what Descriptors.unsupported returns for its first argument;
 * loading the class registers six FieldTag descriptors.
 */
package app.util;

import app.common.Descriptors;
import app.encoding.ObjectHandler;

public final class ThrowingHandlerSix implements ObjectHandler {
    /**
     * The first use of INSTANCE triggers the static registrations below, which run once per class
     * load.
     */
    public static final ThrowingHandlerSix INSTANCE = new ThrowingHandlerSix();

    @Override
    public void fail(Object obj, Object obj2) {
        throw Descriptors.unsupported(obj);
    }

    static {
        // Values numbered 1 through 6, each using IntEncoding.DEFAULT.
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(1, IntEncoding.DEFAULT)));
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(2, IntEncoding.DEFAULT)));
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(3, IntEncoding.DEFAULT)));
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(4, IntEncoding.DEFAULT)));
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(5, IntEncoding.DEFAULT)));
        Descriptors.register(Descriptors.describe(FieldTag.class, new FieldTagValue(6, IntEncoding.DEFAULT)));
    }

}
