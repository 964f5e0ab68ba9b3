// Stand-in for io.flutter.embedding.engine.plugins.PluginRegistry: the engine's plugins, one
// instance per plugin class.
package io.flutter.embedding.engine.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

public class PluginRegistry {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(FlutterEngine engine, FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Like the real registry, a plugin whose class is already registered is skipped. */
    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        // Only onAttachedToEngine is called; the real registry also attaches an ActivityAware
        // plugin to an activity that is already attached.
        plugin.onAttachedToEngine(binding);
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    public void remove(Class<? extends FlutterPlugin> pluginClass) {
        FlutterPlugin plugin = plugins.remove(pluginClass);
        if (plugin != null) {
            plugin.onDetachedFromEngine(binding);
        }
    }

    public void removeAll() {
        for (Class<? extends FlutterPlugin> c : new java.util.ArrayList<>(plugins.keySet())) {
            remove(c);
        }
    }
}
