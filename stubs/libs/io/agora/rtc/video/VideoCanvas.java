// Stand-in for Agora RTC's VideoCanvas (io.agora.rtc.video): which view shows which user's video;
// the stand-in engine draws no video, so the canvas is not kept.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
