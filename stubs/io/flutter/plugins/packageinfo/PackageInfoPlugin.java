// Stand-in for the Flutter plug-in PackageInfoPlugin (not served by any registry): registration only, its
// Dart-facing channel is not rebuilt.
package io.flutter.plugins.packageinfo;

import io.flutter.plugin.common.PluginRegistry.Registrar;

public class PackageInfoPlugin {
    public static void registerWith(Registrar registrar) {
    }
}
