package app.engine;

/** The engine that plugins are registered with; the host supplies it. */
public interface PluginEngine {
}
