/*
 * Whether a scanner event reports a thick or a thin scanner.
 */
package app.util;

public enum ScannerType {
    TYPE_THICK,
    TYPE_THIN
}
