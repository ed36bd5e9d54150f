// Stand-in for the Flutter plug-in FirebaseAnalyticsPlugin (not served by any registry): registration only, its
// Dart-facing channel is not rebuilt.
package io.flutter.plugins.firebaseanalytics;

import io.flutter.plugin.common.PluginRegistry.Registrar;

public class FirebaseAnalyticsPlugin {
    public static void registerWith(Registrar registrar) {
    }
}
