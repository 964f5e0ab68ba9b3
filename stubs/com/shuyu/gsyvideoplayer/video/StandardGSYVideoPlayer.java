// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: the base
// stand-in plus its back and full-screen buttons; full screen stays in the same view.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackButton = new ImageView(context);
        mBackButton.setContentDescription("back");
        addView(mBackButton, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setContentDescription("fullscreen");
        addView(mFullscreenButton, new LayoutParams(96, 96, Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getBackButton() { return mBackButton; }

    public ImageView getFullscreenButton() { return mFullscreenButton; }

    public void setEnlargeImageRes(int res) { mFullscreenButton.setImageResource(res); }

    /**
     * Opens nothing and gives null here; GSYVideoPlayer returns the new full-screen player.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) { return null; }

    /**
     * Always null here, even where GSYVideoPlayer would return an open full-screen player.
     */
    public GSYVideoPlayer getFullWindowPlayer() { return null; }

    public boolean isRotateWithSystem() { return true; }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {}
}
