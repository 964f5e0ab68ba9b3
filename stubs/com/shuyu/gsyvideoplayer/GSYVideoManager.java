// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager: no window full screen to leave.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {
    public static boolean backFromWindowFull(Context context) { return false; }
}
