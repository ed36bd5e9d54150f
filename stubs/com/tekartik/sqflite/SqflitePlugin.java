// Stand-in for the Flutter plug-in SqflitePlugin (not served by any registry): registration only, its
// Dart-facing channel is not rebuilt.
package com.tekartik.sqflite;

import io.flutter.plugin.common.PluginRegistry.Registrar;

public class SqflitePlugin {
    public static void registerWith(Registrar registrar) {
    }
}
