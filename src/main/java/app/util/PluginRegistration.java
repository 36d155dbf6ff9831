/*
 * Looks up GeneratedPluginRegistrant.registerWith(PluginEngine) by reflection and calls it
 * statically with the given engine.
 */
package app.util;

import android.util.Log;

import app.engine.PluginEngine;

import io.flutter.plugins.GeneratedPluginRegistrant;

import java.lang.reflect.Method;

public abstract class PluginRegistration {
    
 public static void registerPlugins(PluginEngine engine) {
     try {
    
      Method registerMethod = GeneratedPluginRegistrant.class.getDeclaredMethod("registerWith", PluginEngine.class);
      registerMethod.invoke(null, engine);
    } catch (Exception e) {
      // Any lookup or invocation failure is logged twice, once naming the engine and once with the
      // exception, and is never rethrown to the caller.
      Log.e(
          "GeneratedPluginsRegister",
          "Tried to automatically register plugins with FlutterEngine ("
              + engine
              + ") but could not find or invoke the GeneratedPluginRegistrant.");
      Log.e("GeneratedPluginsRegister", "Received exception while registering", e);
    }
}
}
