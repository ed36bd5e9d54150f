// Stand-in for Flutter's FlutterRunArguments (Flutter's Android embedding is not served by any registry).
package io.flutter.view;

public class FlutterRunArguments {
    public String bundlePath;
    public String entrypoint;
    public String libraryPath;
}
