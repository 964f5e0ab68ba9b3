// Stand-in for io.flutter.embedding.engine.loader.FlutterLoader: there is no compiled Dart
// bundle; the path is the name the real loader uses for the app's asset folder.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public static final String DEFAULT_APP_BUNDLE_PATH = "flutter_assets";

    public String findAppBundlePath() {
        return DEFAULT_APP_BUNDLE_PATH;
    }
}
