/*
 * Holds the barcode format list that ScannerOptions takes its formats from.
 */
package app.options;

import java.util.List;

public class OptionsBuilder {
    public List<Integer> formats;
}
