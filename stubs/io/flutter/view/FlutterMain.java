// Stand-in for Flutter's FlutterMain (Flutter's Android embedding is not served by any registry):
// there is no engine to load here.
package io.flutter.view;

import android.content.Context;
import java.io.File;

public class FlutterMain {
    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
    }

    public static String findAppBundlePath(Context applicationContext) {
        return new File(applicationContext.getFilesDir(), "flutter_assets").getPath();
    }
}
