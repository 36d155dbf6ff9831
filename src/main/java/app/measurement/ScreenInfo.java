/*
 * Holds a screen's id, name and class name in final fields set by the constructor.
 */
package app.measurement;

public class ScreenInfo {
    public final long id;
    public final String name;
    public final String className;

    public ScreenInfo(long id, String name, String className) {
        this.id = id;
        this.name = name;
        this.className = className;
    }
}
