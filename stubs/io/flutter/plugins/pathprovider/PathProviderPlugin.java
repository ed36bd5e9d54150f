// Stand-in for the Flutter plug-in PathProviderPlugin (not served by any registry): registration only, its
// Dart-facing channel is not rebuilt.
package io.flutter.plugins.pathprovider;

import io.flutter.plugin.common.PluginRegistry.Registrar;

public class PathProviderPlugin {
    public static void registerWith(Registrar registrar) {
    }
}
