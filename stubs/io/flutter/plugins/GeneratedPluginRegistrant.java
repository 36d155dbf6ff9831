// Stand-in for the registrant that Flutter's tool generates; this app's source holds no plugin to register.
package io.flutter.plugins;

import app.engine.PluginEngine;

public final class GeneratedPluginRegistrant {
    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(PluginEngine engine) {
    }
}
