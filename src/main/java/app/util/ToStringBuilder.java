/*
 * Prints a class name and the values of a chain of holders; values are added by linking holders
 * after the public tail, and toString walks the chain from the head.
 */
package app.util;

import app.common.LinkedHolder;

/** Builds ClassName{v1, v2} from the holders linked after its head. */
public final class ToStringBuilder {
    private final String className;
    /**
     * A sentinel whose value is never printed; the walk starts at head.next.
     */
    private final LinkedHolder head = new LinkedHolder(0, false);
    public LinkedHolder tail = head;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(className).append('{');
        // Empty before the first value, so the values a and b give Name{a, b}, and no values give
        // Name{}.
        String separator = "";
        for (LinkedHolder holder = head.next; holder != null; holder = holder.next) {
            sb.append(separator).append(holder.value);
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
