// Stand-in for the Flutter plug-in SharedPreferencesPlugin (not served by any registry): registration only, its
// Dart-facing channel is not rebuilt.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.PluginRegistry.Registrar;

public class SharedPreferencesPlugin {
    public static void registerWith(Registrar registrar) {
    }
}
