// Stand-in for io.flutter.embedding.engine.systemchannels.NavigationChannel. Without Dart the
// navigator is this route stack: the initial route, then routes pushed from Android; listeners
// (the FlutterActivity stand-in) are told the top route whenever it changes.
package io.flutter.embedding.engine.systemchannels;

import java.util.ArrayList;
import java.util.List;

public class NavigationChannel {
    public interface RouteListener {
        void onRouteChanged(String route);
    }

    private final List<String> routes = new ArrayList<>();
    private final List<RouteListener> listeners = new ArrayList<>();

    public void setInitialRoute(String initialRoute) {
        if (routes.isEmpty()) {
            routes.add(initialRoute);
        } else {
            routes.set(0, initialRoute);
        }
        notifyChanged();
    }

    public void pushRoute(String route) {
        routes.add(route);
        notifyChanged();
    }

    /** Pops the top route; the initial route stays. Returns whether a route was popped. */
    public boolean popRoute() {
        if (routes.size() <= 1) {
            return false;
        }
        routes.remove(routes.size() - 1);
        notifyChanged();
        return true;
    }

    /** The route on top, or "/" (Flutter's default route) when none was set. */
    public String getCurrentRoute() {
        return routes.isEmpty() ? "/" : routes.get(routes.size() - 1);
    }

    /** The page of a route: the route without its query ("/home?a=b" gives "/home"). */
    public static String pageOf(String route) {
        int q = route.indexOf('?');
        return q >= 0 ? route.substring(0, q) : route;
    }

    public List<String> getRoutes() {
        return new ArrayList<>(routes);
    }

    public void addRouteListener(RouteListener listener) {
        listeners.add(listener);
    }

    public void removeRouteListener(RouteListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        String route = getCurrentRoute();
        for (RouteListener l : new ArrayList<>(listeners)) {
            l.onRouteChanged(route);
        }
    }
}
