package app.util;

import app.options.OptionsBuilder;

import java.util.List;

/** The scanner options that an event reports. */
public class ScannerOptions {
    public final List<Integer> formats;

    public ScannerOptions(OptionsBuilder builder) {
        this.formats = builder.formats;
    }
}
