// Stand-in for Flutter's FlutterView (Flutter's Android embedding is not served by any registry):
// the activity's view over a FlutterNativeView, which carries its messages.
package io.flutter.view;

import android.app.Activity;
import android.view.View;
import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A plain View in this stub; Flutter's FlutterView is a SurfaceView that renders the engine's
 * frames.
 */
public class FlutterView extends View implements BinaryMessenger {
    private final FlutterNativeView nativeView;

    public FlutterView(Activity activity) {
        super(activity);
        nativeView = new FlutterNativeView(activity.getApplicationContext(), false);
        nativeView.getPluginRegistry().attach(activity);
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return nativeView.getPluginRegistry();
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        nativeView.send(channel, call, reply);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        nativeView.setMessageHandler(channel, handler);
    }
}
