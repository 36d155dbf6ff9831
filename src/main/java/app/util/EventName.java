/*
 * Names passed to EventLogger.log; only the barcode close event is defined.
 */
package app.util;

public enum EventName {
    ON_DEVICE_BARCODE_CLOSE
}
