// Stand-in for the Qiniu RTC SDK's conference state listener (not served by any registry).
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCConferenceStateChangedListener {
    void onConferenceStateChanged(RTCConferenceState state, int extra);
}
