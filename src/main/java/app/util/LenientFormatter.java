package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fills only %s placeholders and never throws for a wrong argument count or a failing toString.
 */
public abstract class LenientFormatter {
    public static String format(String str, Object... objArr) {
        int length;
        int length2;
        int indexOf;
        int i = 0;
        while (true) {
            length = objArr.length;
            if (i >= length) {
                break;
            }
            Object obj = objArr[i];
            // Overwrites the caller's array in place with the string forms.
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String concat = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(concat), e);
                    obj = "<" + concat + " threw " + e.getClass().getName() + ">";
                }
            }
            objArr[i] = obj;
            i++;
        }
        StringBuilder sb2 = new StringBuilder(length * 16 + str.length());
        int i2 = 0;
        int i3 = 0;
        while (true) {
            length2 = objArr.length;
            if (i2 >= length2 || (indexOf = str.indexOf("%s", i3)) == -1) {
                break;
            }
            sb2.append(str, i3, indexOf);
            sb2.append(objArr[i2]);
            i3 = indexOf + 2;
            i2++;
        }
        sb2.append(str, i3, str.length());
        // Leftover arguments are appended in brackets: format("a %s", 1, 2) gives "a 1 [2]".
        // Placeholders with no argument stay literal.
        if (i2 < length2) {
            sb2.append(" [");
            sb2.append(objArr[i2]);
            for (int i4 = i2 + 1; i4 < objArr.length; i4++) {
                sb2.append(", ");
                sb2.append(objArr[i4]);
            }
            sb2.append(']');
        }
        return sb2.toString();
    }
}
