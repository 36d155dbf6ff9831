/*
 * Plain JUnit tests, with no Android, for the byte helpers in ByteArrays and for LenientFormatter.
 * They check that concat keeps its input order and guards against an overflowing total. They check
 * the length and range rules of xor and xorRange and the buffer positions that xorInto leaves.
 * They also check how format handles extra, missing and throwing arguments.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.List;

import org.junit.Test;

public class PureJobsTest {

    @Test
    public void concatJoinsInOrderAndRejectsAnOverflowingTotal() throws Exception {
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, ByteArrays.concat(new byte[] {1, 2}, new byte[] {3, 4, 5}));

        // Three arrays of Integer.MAX_VALUE / 3 + 1 = 715827883 bytes add up to 2147483649, past
        // Integer.MAX_VALUE, so concat must throw instead of wrapping around.
        byte[] third = new byte[Integer.MAX_VALUE / 3 + 1];
        assertThrows(GeneralSecurityException.class, () -> ByteArrays.concat(third, third, third));
    }

    @Test
    public void xorAndXorRangeCheckLengthsAndRanges() {
        assertArrayEquals(new byte[] {3, 0}, ByteArrays.xor(new byte[] {1, 7}, new byte[] {2, 7}));
        // From index 1 of {0, 5} and index 0 of {3}, with length 1: 5 ^ 3 = 6.
        assertArrayEquals(new byte[] {6}, ByteArrays.xorRange(1, 0, 1, new byte[] {0, 5}, new byte[] {3}));

        assertThrows(IllegalArgumentException.class, () -> ByteArrays.xor(new byte[1], new byte[2]));
        // Offset 1 plus length 2 runs past the end of a two-byte array.
        assertThrows(IllegalArgumentException.class, () -> ByteArrays.xorRange(1, 0, 2, new byte[2], new byte[2]));
        // A negative length is rejected even when the offsets are 0.
        assertThrows(IllegalArgumentException.class, () -> ByteArrays.xorRange(0, 0, -1, new byte[2], new byte[2]));
    }

    @Test
    public void xorIntoWritesAndAdvancesAllThreeBuffers() {
        ByteBuffer dst = ByteBuffer.allocate(3);
        ByteBuffer x = ByteBuffer.wrap(new byte[] {1, 2, 3});
        ByteBuffer y = ByteBuffer.wrap(new byte[] {1, 1, 1});

        // Only 2 bytes are xored, 1 ^ 1 = 0 and 2 ^ 1 = 3, and the third byte of dst stays 0.
        ByteArrays.xorInto(dst, x, y, 2);

        assertArrayEquals(new byte[] {0, 3, 0}, dst.array());
        assertEquals(List.of(2, 2, 2), List.of(dst.position(), x.position(), y.position()));
        // Each buffer now has one byte left, fewer than 2, so a second call throws.
        assertThrows(IllegalArgumentException.class, () -> ByteArrays.xorInto(dst, x, y, 2));
    }

    @Test
    public void formatFillsPlaceholdersAndNeverThrows() {
        Object failing = new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };

        assertEquals("a 1 and null", LenientFormatter.format("a %s and %s", 1, null));
        // Arguments beyond the placeholders are appended in square brackets.
        assertEquals("a 1 [2, 3]", LenientFormatter.format("a %s", 1, 2, 3));
        // With no arguments, the placeholder stays as written.
        assertEquals("%s left", LenientFormatter.format("%s left"));
        // A toString that throws is replaced by the class name, the identity hash in hex and the
        // exception's class, so format itself does not throw.
        assertEquals("<" + failing.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(failing))
                + " threw java.lang.IllegalStateException>", LenientFormatter.format("%s", failing));
    }
}
