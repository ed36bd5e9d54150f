// Stand-in for Flutter's PluginRegistry (Flutter's Android embedding is not served by any registry).
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    /**
     * Flutter's Registrar has more members, such as view() and textures().
     */
    interface Registrar {
        BinaryMessenger messenger();

        /** The activity the plug-ins run in; null on a headless view. */
        Activity activity();

        Context context();

        Registrar addNewIntentListener(NewIntentListener listener);
    }

    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
