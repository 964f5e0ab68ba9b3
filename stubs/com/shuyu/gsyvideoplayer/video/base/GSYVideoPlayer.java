// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer: a plain view
// without a decoder. setUp keeps the address, startPlayLogic "prepares" at once (the callback's
// onPrepared) and shows what plays as text; pause/resume/release only change that state.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class GSYVideoPlayer extends FrameLayout {
    protected String mUrl = "";
    protected GSYSampleCallBack mCallBack;
    protected final TextView mStateView;
    private String mState = "idle";

    public GSYVideoPlayer(Context context) { this(context, null); }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStateView = new TextView(context);
        mStateView.setGravity(Gravity.CENTER);
        addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The cache flag and title are ignored here; GSYVideoPlayer caches the stream while it plays
     * when asked, and keeps the title.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url == null ? "" : url;
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) { mCallBack = callBack; }

    public String getPlayUrl() { return mUrl; }

    public String getPlayState() { return mState; }

    public void startPlayLogic() {
        if (mUrl.isEmpty()) return;
        show("playing");
        if (mCallBack != null) mCallBack.onPrepared(mUrl);
    }

    public void onVideoPause() { if ("playing".equals(mState)) show("paused"); }

    public void onVideoResume(boolean seek) { if ("paused".equals(mState)) show("playing"); }

    public void release() { show("released"); }

    private void show(String state) {
        mState = state;
        mStateView.setText(state + ": " + mUrl);
    }
}
