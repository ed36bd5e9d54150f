// Stand-in for Flutter's FlutterPluginRegistry (Flutter's Android embedding is not served by any
// registry): hands each plug-in a Registrar over one FlutterNativeView.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import java.util.ArrayList;
import java.util.List;

public class FlutterPluginRegistry implements PluginRegistry {
    private final FlutterNativeView nativeView;
    private final Context context;
    private final List<NewIntentListener> newIntentListeners = new ArrayList<>();
    private Activity activity;

    public FlutterPluginRegistry(FlutterNativeView nativeView, Context context) {
        this.nativeView = nativeView;
        this.context = context;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keys are not recorded in this stub, so a repeated key gets another registrar, unlike
     * Flutter, which throws IllegalStateException for a key already in use.
     */
    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            public BinaryMessenger messenger() {
                return nativeView;
            }

            public Activity activity() {
                return activity;
            }

            public Context context() {
                return context;
            }

            public Registrar addNewIntentListener(NewIntentListener listener) {
                newIntentListeners.add(listener);
                return this;
            }
        };
    }

    public boolean onNewIntent(Intent intent) {
        for (NewIntentListener listener : newIntentListeners) {
            if (listener.onNewIntent(intent)) {
                return true;
            }
        }
        return false;
    }
}
