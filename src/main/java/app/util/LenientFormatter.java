/*
 * Builds a message by replacing each %s in the template with the next argument in order,
 * tolerating null arguments and arguments whose toString throws.
 */
package app.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatter {
    public static String format(String template, Object... args) {
        int length;
        int length2;
        int indexOf;
        int i = 0;
        while (true) {
            length = args.length;
            if (i >= length) {
                break;
            }
            Object obj = args[i];
            if (obj == null) {
                obj = "null";
            } else {
                // Each argument is replaced in the caller's array by its string; a toString
                // failure is logged and becomes a placeholder naming the class, the identity hash
                // and the exception.
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    String objectName = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectName), e);
                    obj = "<" + objectName + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = obj;
            i++;
        }
        // The capacity estimate allows about 16 characters per argument.
        StringBuilder builder = new StringBuilder(length * 16 + template.length());
        int argIndex = 0;
        int start = 0;
        while (true) {
            length2 = args.length;
            if (argIndex >= length2 || (indexOf = template.indexOf("%s", start)) == -1) {
                break;
            }
            builder.append(template, start, indexOf);
            builder.append(args[argIndex]);
            start = indexOf + 2;
            argIndex++;
        }
        builder.append(template, start, template.length());
        // Arguments left over after the placeholders run out are appended in brackets, so
        // format("a %s", 1, 2) gives "a 1 [2]"; extra %s markers stay literal, as in format("%s
        // %s", "x") giving "x %s".
        if (argIndex < length2) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i2 = argIndex + 1; i2 < args.length; i2++) {
                builder.append(", ");
                builder.append(args[i2]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
