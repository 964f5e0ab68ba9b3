// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.PlayerFactory: remembers the chosen decoder class.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> sPlayManager;

    public static void setPlayManager(Class<?> playManager) { sPlayManager = playManager; }

    public static Class<?> getPlayManager() { return sPlayManager; }
}
