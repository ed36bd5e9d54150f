package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;
import com.drararix.StepCountPlugin;
import com.tekartik.sqflite.SqflitePlugin;
import io.flutter.plugins.connectivity.ConnectivityPlugin;
import io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin;
import io.flutter.plugins.packageinfo.PackageInfoPlugin;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin;
import veltevia.cmflutterplugin.CmFlutterPlugin;

/**
 * Generated file. Do not edit.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(PluginRegistry registry) {
    StepCountPlugin.registerWith(registry.registrarFor("com.veltevia.dartstepcount.DartStepCountPlugin"));
    SharedPreferencesPlugin.registerWith(registry.registrarFor("io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin"));
    SqflitePlugin.registerWith(registry.registrarFor("com.tekartik.sqflite.SqflitePlugin"));
    PathProviderPlugin.registerWith(registry.registrarFor("io.flutter.plugins.pathprovider.PathProviderPlugin"));
    CmFlutterPlugin.register(registry.registrarFor("veltevia.cmflutterplugin.CmFlutterPlugin"));
    FirebaseAnalyticsPlugin.registerWith(registry.registrarFor("io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin"));
    ConnectivityPlugin.registerWith(registry.registrarFor("io.flutter.plugins.connectivity"));
    PackageInfoPlugin.registerWith(registry.registrarFor("io.flutter.plugins.packageinfo"));
  }
}
