// Stand-in for the flutter-sound plugin (xyz.renrelor.fluttersound.FlutterSound). It has no
// audio code: attached to an engine it listens on its channel and answers every call with
// notImplemented, as a plugin without that feature does.
package xyz.renrelor.fluttersound;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class FlutterSound implements FlutterPlugin {
    public static final String CHANNEL = "xyz.renrelor.fluttersound";
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> result.notImplemented());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }
}
