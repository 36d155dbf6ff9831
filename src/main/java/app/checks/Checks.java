/*
 * Static guards that throw IllegalStateException when a condition is false; checkState adds a
 * message and check throws one with none.
 */
package app.checks;

public final class Checks {
    private Checks() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
