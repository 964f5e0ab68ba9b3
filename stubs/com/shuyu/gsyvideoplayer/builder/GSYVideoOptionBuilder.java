// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder: keeps the
// address and callback and hands them to the player in build; display options are taken and ignored.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String mUrl = "";
    private boolean mCacheWithPlay;
    private GSYSampleCallBack mCallBack;

    /**
     * The cover view is dropped here, so no thumbnail shows before playback, unlike
     * GSYVideoPlayer, which shows it.
     */
    public GSYVideoOptionBuilder setThumbImageView(View view) { return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean value) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean value) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean value) { return this; }
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean value) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean value) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean value) { return this; }
    public GSYVideoOptionBuilder setUrl(String url) { mUrl = url; return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean value) { mCacheWithPlay = value; return this; }
    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) { mCallBack = callBack; return this; }

    public void build(GSYVideoPlayer player) {
        player.setVideoAllCallBack(mCallBack);
        player.setUp(mUrl, mCacheWithPlay, "");
    }
}
