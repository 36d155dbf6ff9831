/*
 * Static byte-array helpers: concatenation with an overall length cap, and XOR of two equal-size
 * ranges taken from buffers or arrays, each checking its bounds before touching any data.
 */
package app.util;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public abstract class ByteArrays {
  
public static byte[] concat(byte[]... arrays) throws GeneralSecurityException {
    int length = 0;
    for (byte[] array : arrays) {
      // Checks before adding so the running total never exceeds Integer.MAX_VALUE; e.g. a total of
      // MAX_VALUE - 2 followed by a 3-byte array throws.
      if (length > Integer.MAX_VALUE - array.length) {
        throw new GeneralSecurityException("exceeded size limit");
      }
      length += array.length;
    }
    byte[] result = new byte[length];
    int pos = 0;
    for (byte[] array : arrays) {
      System.arraycopy(array, 0, result, pos, array.length);
      pos += array.length;
    }
    return result;
   }
   
  public static final void xorInto(
      ByteBuffer dst, ByteBuffer x, ByteBuffer y, int sizeBytes) {
    // All three buffers must hold at least sizeBytes remaining; on success each position advances
    // by sizeBytes, and nothing is written when the check fails.
    if (sizeBytes < 0
        || x.remaining() < sizeBytes
        || y.remaining() < sizeBytes
        || dst.remaining() < sizeBytes) {
      throw new IllegalArgumentException(
          "That combination of buffers, offsets and length to xor "
              + "result in out-of-bond accesses.");
    }
    for (int idx = 0; idx < sizeBytes; idx++) {
      dst.put((byte) (x.get() ^ y.get()));
    }
  }

  public static final byte[] xorRange(
      int offsetX, int offsetY, int sizeBytes, byte[] x, byte[] y) {
    if (sizeBytes < 0
        || x.length - sizeBytes < offsetX
        || y.length - sizeBytes < offsetY) {
      throw new IllegalArgumentException(
          "That combination of buffers, offsets and length to xor "
              + "result in out-of-bond accesses.");
    }
    // Returns a fresh array and leaves x and y unchanged; e.g. offsets 1 and 0 with size 2 XOR
    // x[1..2] with y[0..1].
    byte[] result = new byte[sizeBytes];
    for (int i = 0; i < sizeBytes; i++) {
      result[i] = (byte) (x[i + offsetX] ^ y[i + offsetY]);
    }
    return result;
  }

  public static final byte[] xor(byte[] x, byte[] y) {
    if (x.length != y.length) {
      throw new IllegalArgumentException("The lengths of x and y should match.");
    }
    return xorRange(0, 0, x.length, x, y);
  } 
}
