// Stand-in for the Flutter tool's generated io.flutter.plugins.GeneratedPluginRegistrant: adds
// the Android plugins of the Flutter module (here flutter-sound) to an engine.
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new xyz.renrelor.fluttersound.FlutterSound());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_sound, xyz.renrelor.fluttersound.FlutterSound", e);
        }
    }
}
