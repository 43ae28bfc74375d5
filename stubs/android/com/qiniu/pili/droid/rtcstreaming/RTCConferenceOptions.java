// Stand-in for the Qiniu RTC SDK's conference options (not served by any registry): nothing is encoded, options are ignored.
package com.qiniu.pili.droid.rtcstreaming;

public class RTCConferenceOptions {

    public enum VIDEO_ENCODING_SIZE_RATIO {
        RATIO_4_3
    }

    public void setVideoEncodingSizeRatio(VIDEO_ENCODING_SIZE_RATIO ratio) {
    }

    public void setVideoEncodingSizeLevel(int level) {
    }

    public void setVideoBitrateRange(int min, int max) {
    }

    public void setVideoEncodingFps(int fps) {
    }

    public void setHWCodecEnabled(boolean enabled) {
    }

    public int getVideoEncodingWidth() {
        return 640;
    }
}
