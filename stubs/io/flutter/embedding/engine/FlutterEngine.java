// Stand-in for io.flutter.embedding.engine.FlutterEngine, with no Dart VM behind it: a
// DartExecutor (the BinaryMessenger of the method channels), a NavigationChannel (route stack
// shown by the FlutterActivity stand-in) and a plugin registry.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    public interface EngineLifecycleListener {
        void onEngineWillDestroy();
    }

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final PluginRegistry plugins;
    private final List<EngineLifecycleListener> lifecycleListeners = new ArrayList<>();
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.plugins = new PluginRegistry(this, new FlutterPlugin.FlutterPluginBinding(this.context, this));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void addEngineLifecycleListener(EngineLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void removeEngineLifecycleListener(EngineLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    /** Detaches the plugins and drops every channel handler; the engine is unusable after. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        for (EngineLifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onEngineWillDestroy();
        }
        plugins.removeAll();
        dartExecutor.onDetachedFromJNI();
        destroyed = true;
    }
}
