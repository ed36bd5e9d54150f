// Stand-in for Flutter's FlutterActivity (Flutter's Android embedding is not served by any
// registry): shows a FlutterView and hands new intents to the plug-ins' listeners.
package io.flutter.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity implements PluginRegistry {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs no Dart code here, unlike Flutter, which starts the app bundle's main entrypoint in
        // onCreate.
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return flutterView.getPluginRegistry().registrarFor(pluginKey);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flutterView.getPluginRegistry().onNewIntent(intent);
    }
}
