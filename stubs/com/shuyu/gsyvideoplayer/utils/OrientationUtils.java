// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils: no sensor; the
// screen stays portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {}

    public boolean isEnable() { return mEnable; }

    public void setEnable(boolean enable) { mEnable = enable; }

    /**
     * Does nothing; GSYVideoPlayer's version turns the screen landscape or back.
     */
    public void resolveByClick() {}

    public int backToProtVideo() { return 0; }

    public void releaseListener() {}
}
