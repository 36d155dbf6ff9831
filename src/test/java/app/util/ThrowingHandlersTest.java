/*
 * Plain JUnit test for the ThrowingHandler singletons. It checks what loading each class adds to
 * Descriptors.REGISTRY and that fail throws. Loading ThrowingHandlerSeven adds seven FieldTag
 * entries with tags 1 to 7 and IntEncoding.DEFAULT, and the other four handlers add six, three,
 * three and two entries.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.common.Descriptors;
import app.encoding.ObjectHandler;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ThrowingHandlersTest {

    @Test
    public void handlersRegisterTheirTagsOnceAndRejectEveryObject() {
        int before = Descriptors.REGISTRY.size();
        // Reading INSTANCE loads the class, which registers its tags at that moment, so the size
        // before must be taken first.
        ObjectHandler seven = ThrowingHandlerSeven.INSTANCE;
        List<Map.Entry<Class<?>, Object>> added = Descriptors.REGISTRY.subList(before, Descriptors.REGISTRY.size());
        assertEquals(7, added.size());
        for (int i = 0; i < 7; i++) {
            assertSame(FieldTag.class, added.get(i).getKey());
            FieldTagValue value = (FieldTagValue) added.get(i).getValue();
            assertEquals(i + 1, value.tag);
            assertSame(IntEncoding.DEFAULT, value.encoding);
        }

        ObjectHandler[] handlers = {seven, ThrowingHandlerSix.INSTANCE, ThrowingHandlerThree.INSTANCE,
            ThrowingHandlerThreeAlt.INSTANCE, ThrowingHandlerTwo.INSTANCE};
        // The five handlers add 7 + 6 + 3 + 3 + 2 = 21 entries in total.
        assertEquals(before + 7 + 6 + 3 + 3 + 2, Descriptors.REGISTRY.size());
        for (ObjectHandler handler : handlers) {
            // fail throws a RuntimeException whose message names the rejected object's class.
            RuntimeException e = assertThrows(RuntimeException.class, () -> handler.fail(new StringBuilder(), "ctx"));
            assertTrue(e.getMessage().contains("java.lang.StringBuilder"));
        }
    }
}
