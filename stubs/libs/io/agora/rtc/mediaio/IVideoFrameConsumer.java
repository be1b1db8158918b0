// Stand-in for Agora RTC's IVideoFrameConsumer (io.agora.rtc.mediaio): takes the frames a
// custom video source produces.
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
    void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp);
}
