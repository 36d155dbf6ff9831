package app.scanner;

import java.util.ArrayList;
import java.util.List;

public final class OptionsConverter {
    private OptionsConverter() {
    }

    /** The set bits of the format mask, each as its own value, lowest first. */
    public static List<Integer> convert(int formats) {
        List<Integer> bits = new ArrayList<>();
        for (int rest = formats; rest != 0; rest &= rest - 1) {
            bits.add(Integer.lowestOneBit(rest));
        }
        return bits;
    }
}
