// Stand-in for the Qiniu RTC SDK's start-conference callback (not served by any registry).
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCStartConferenceCallback {
    void onStartConferenceSuccess();

    void onStartConferenceFailed(int errorCode);
}
