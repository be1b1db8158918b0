// Stand-in for Agora RTC's MediaIO (io.agora.rtc.mediaio): pixel formats and buffer types of
// custom video frames.
package io.agora.rtc.mediaio;

public class MediaIO {

    public enum PixelFormat {
        I420(1), NV21(3);

        private final int mValue;

        PixelFormat(int value) {
            mValue = value;
        }

        public int intValue() {
            return mValue;
        }
    }

    public enum BufferType {
        BYTE_ARRAY(2);

        private final int mValue;

        BufferType(int value) {
            mValue = value;
        }

        public int intValue() {
            return mValue;
        }
    }
}
