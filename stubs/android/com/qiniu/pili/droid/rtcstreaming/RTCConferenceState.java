// Stand-in for the Qiniu RTC SDK's conference states (not served by any registry).
package com.qiniu.pili.droid.rtcstreaming;

public enum RTCConferenceState {
    READY, CONNECT_FAIL, VIDEO_PUBLISH_FAILED, AUDIO_PUBLISH_FAILED, VIDEO_PUBLISH_SUCCESS, AUDIO_PUBLISH_SUCCESS,
    USER_JOINED_AGAIN, USER_KICKOUT_BY_HOST, OPEN_CAMERA_FAIL, AUDIO_RECORDING_FAIL
}
