// Stand-in for Flutter's FlutterCallbackInformation (Flutter's Android embedding is not served by
// any registry). Dart registers a callback with registerCallback and gets its handle.
package io.flutter.view;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class FlutterCallbackInformation {
    private static final List<FlutterCallbackInformation> callbacks = new ArrayList<>();

    public final String callbackName;
    public final String callbackClassName;
    public final String callbackLibraryPath;
    final Consumer<FlutterNativeView> body;

    private FlutterCallbackInformation(String name, String libraryPath, Consumer<FlutterNativeView> body) {
        callbackName = name;
        callbackClassName = "";
        callbackLibraryPath = libraryPath;
        this.body = body;
    }

    /** Dart side: registers a top-level function; the handle is never 0, which means unset. */
    public static synchronized long registerCallback(String name, String libraryPath, Consumer<FlutterNativeView> body) {
        callbacks.add(new FlutterCallbackInformation(name, libraryPath, body));
        return callbacks.size();
    }

    public static synchronized FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return handle > 0 && handle <= callbacks.size() ? callbacks.get((int) handle - 1) : null;
    }

    /** The newest registration of the function: registering it again replaces it. */
    static synchronized FlutterCallbackInformation find(String name, String libraryPath) {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            FlutterCallbackInformation callback = callbacks.get(i);
            if (callback.callbackName.equals(name) && callback.callbackLibraryPath.equals(libraryPath)) {
                return callback;
            }
        }
        return null;
    }
}
