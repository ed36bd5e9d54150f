// Stand-in for the Flutter plug-in ConnectivityPlugin (not served by any registry): registration only, its
// Dart-facing channel is not rebuilt.
package io.flutter.plugins.connectivity;

import io.flutter.plugin.common.PluginRegistry.Registrar;

public class ConnectivityPlugin {
    public static void registerWith(Registrar registrar) {
    }
}
