// Stand-in for io.flutter.embedding.android.FlutterActivity: a plain Activity (as the real one)
// that takes the engine from provideFlutterEngine or makes its own, registers the plugins and
// shows the engine's current route in a FlutterView instead of Dart UI. Back pops a pushed route
// before leaving the activity, as the Dart navigator would.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterActivity extends Activity implements LifecycleOwner {
    public static final String EXTRA_INITIAL_ROUTE = "route";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";
    private static final String DEFAULT_INITIAL_ROUTE = "/";

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FlutterEngine flutterEngine;
    private boolean engineFromHost;
    private FlutterView flutterView;
    private final NavigationChannel.RouteListener routeListener = new NavigationChannel.RouteListener() {
        @Override
        public void onRouteChanged(String route) {
            if (flutterView != null) {
                flutterView.showRoute(route);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        engineFromHost = flutterEngine != null;
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            flutterEngine.getNavigationChannel().setInitialRoute(getInitialRoute());
            flutterEngine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main"));
        }
        configureFlutterEngine(flutterEngine);
        flutterView = new FlutterView(this);
        flutterView.showRoute(flutterEngine.getNavigationChannel().getCurrentRoute());
        flutterEngine.getNavigationChannel().addRouteListener(routeListener);
        setContentView(flutterView);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().removeRouteListener(routeListener);
            cleanUpFlutterEngine(flutterEngine);
            if (shouldDestroyEngineWithHost()) {
                flutterEngine.destroy();
            }
        }
        flutterView = null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (flutterEngine != null && flutterEngine.getNavigationChannel().popRoute()) {
            return;
        }
        super.onBackPressed();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Hook for a subclass to hand over an engine (e.g. a cached one); null makes a new one. */
    @Nullable
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        return null;
    }

    /** Registers the module's plugins on the engine, as the real activity does by default. */
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    @Nullable
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getInitialRoute() {
        String route = getIntent() != null ? getIntent().getStringExtra(EXTRA_INITIAL_ROUTE) : null;
        return route != null ? route : DEFAULT_INITIAL_ROUTE;
    }

    /**
     * The shown Flutter page: the engine's current route without its query ("/" before the
     * engine is attached).
     */
    public String getCurrentRoute() {
        return flutterEngine != null
                ? NavigationChannel.pageOf(flutterEngine.getNavigationChannel().getCurrentRoute())
                : DEFAULT_INITIAL_ROUTE;
    }

    /**
     * A provided engine survives the activity unless the intent asks otherwise; an engine the
     * activity made itself is destroyed with it unless the intent says false.
     */
    public boolean shouldDestroyEngineWithHost() {
        boolean fromIntentDefault = !engineFromHost;
        return getIntent() != null
                ? getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, fromIntentDefault)
                : fromIntentDefault;
    }
}
