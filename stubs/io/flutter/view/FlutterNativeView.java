// Stand-in for Flutter's FlutterNativeView, the engine that runs Dart (Flutter's Android embedding
// is not served by any registry). Its Dart side is played by the caller: callNative sends a call
// to the native handler of a channel, setDartHandler answers the calls native code makes.
package io.flutter.view;

import android.content.Context;
import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class FlutterNativeView implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final FlutterPluginRegistry pluginRegistry;

    public FlutterNativeView(Context context, boolean isBackgroundView) {
        pluginRegistry = new FlutterPluginRegistry(this, context);
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    /** Runs the registered Dart callback that the arguments name, with this view as its messenger. */
    public void runFromBundle(FlutterRunArguments args) {
        // bundlePath is ignored and a view may run more than once here; Flutter loads assets from
        // bundlePath and throws AssertionError if the view already runs an application.
        FlutterCallbackInformation callback =
                FlutterCallbackInformation.find(args.entrypoint, args.libraryPath);
        if (callback == null) {
            throw new IllegalArgumentException("No Dart entrypoint " + args.entrypoint);
        }
        callback.body.accept(this);
    }

    /** Stops the Dart side: the channels of both sides lose their handlers. */
    public void destroy() {
        nativeHandlers.clear();
        dartHandlers.clear();
    }

    /**
     * Calls run at once on the caller's thread here; Flutter delivers them to Dart asynchronously
     * and answers later on the platform thread.
     */
    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        MethodChannel.Result result = reply != null ? reply : new MethodChannel.Result() {
            public void success(Object value) {}
            public void error(String code, String message, Object details) {}
            public void notImplemented() {}
        };
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        nativeHandlers.put(channel, handler);
    }

    /** Dart side: calls the native handler of the channel; an exception it throws answers "error". */
    public void callNative(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            reply.error("error", e.getMessage(), null);
        }
    }

    /** Dart side: the handler of the calls native code makes on the channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        dartHandlers.put(channel, handler);
    }
}
