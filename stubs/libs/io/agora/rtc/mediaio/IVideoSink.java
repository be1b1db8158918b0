// Stand-in for Agora RTC's IVideoSink (io.agora.rtc.mediaio): a custom remote video renderer;
// the stand-in engine sends it no frames.
package io.agora.rtc.mediaio;

public interface IVideoSink {
}
