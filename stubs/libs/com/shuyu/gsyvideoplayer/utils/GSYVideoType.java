// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer): the global scaling
// mode of the video surface.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    /** No video surface is drawn, so the mode changes nothing. */
    public static void setShowType(int type) {
    }
}
