// Stand-in for Flutter's BinaryMessenger (Flutter's Android embedding is not served by any
// registry): method calls travel in-process as objects, with no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Native side: a call from native code to Dart on this channel. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    /** Native side: the handler of Dart's calls on this channel (null clears it). */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
