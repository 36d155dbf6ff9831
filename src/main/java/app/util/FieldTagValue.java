package app.util;

/** A field tag number with the encoding of its int value. */
public final class FieldTagValue implements FieldTag {
    public final int tag;
    public final IntEncoding encoding;

    public FieldTagValue(int tag, IntEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
