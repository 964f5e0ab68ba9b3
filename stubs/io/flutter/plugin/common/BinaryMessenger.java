// Stand-in for io.flutter.plugin.common.BinaryMessenger. Without a Dart side there is no byte
// encoding: messages travel as MethodCall objects. Two directions:
//  - Flutter -> Android: handlers set by MethodChannel.setMethodCallHandler, reached through
//    callFromFlutter (what a test or driver uses to act as the Dart code).
//  - Android -> Flutter: MethodChannel.invokeMethod lands in sendToFlutter; a test may answer
//    these by setting a flutter-side handler for the channel.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sets (or with null removes) the Android-side handler of calls arriving on channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Delivers a call as if the Dart code had invoked method on channel. With no handler on the
     * channel, result gets notImplemented(). Returns whether a handler took the call.
     */
    boolean callFromFlutter(String channel, String method, Object arguments, MethodChannel.Result result);

    /** A call from Android to the Dart side of channel; callback may be null. */
    void sendToFlutter(String channel, String method, Object arguments, MethodChannel.Result callback);

    /** Sets (or with null removes) the stand-in for the Dart code that listens on channel. */
    void setFlutterSideHandler(String channel, MethodChannel.MethodCallHandler handler);
}
