// Stand-in for io.flutter.embedding.android.FlutterView. No Dart UI is rendered: the view
// shows which Flutter page the engine is on (the route without its query, which carries the
// shared settings such as the token), so a screen and a test can tell pages apart.
package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterView extends FrameLayout {
    public static final String ROUTE_TAG = "flutter_route";
    private final TextView routeView;
    private String route = "/";

    public FlutterView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        routeView = new TextView(context);
        routeView.setTag(ROUTE_TAG);
        routeView.setGravity(Gravity.CENTER);
        routeView.setTextColor(Color.BLACK);
        addView(routeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showRoute(String route) {
        this.route = route;
        routeView.setText("Flutter " + NavigationChannel.pageOf(route));
    }

    public String getRoute() {
        return route;
    }
}
