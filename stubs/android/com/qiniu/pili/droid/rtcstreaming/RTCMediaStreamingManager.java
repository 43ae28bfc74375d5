// Stand-in for the Qiniu RTC streaming SDK (not served by any registry): no camera, no network; calls succeed.
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

/**
 * Every call succeeds; the states a capture or a conference goes through are reported on the main
 * thread: startCapture gives READY, startConference success then VIDEO_ and AUDIO_PUBLISH_SUCCESS,
 * startStreaming/stopStreaming the stream states STREAMING/SHUTDOWN. No other party exists, so no remote
 * user ever joins.
 */
public class RTCMediaStreamingManager {

    private final Handler main = new Handler(Looper.getMainLooper());
    private RTCConferenceStateChangedListener conferenceListener;
    private StreamingStateChangedListener streamingListener;

    public static void init(Context context) {
    }

    public static void deinit() {
    }

    public RTCMediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType type) {
    }

    public void setConferenceStateListener(RTCConferenceStateChangedListener listener) {
        conferenceListener = listener;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        streamingListener = listener;
    }

    public void setRemoteWindowEventListener(RTCRemoteWindowEventListener listener) {
    }

    public void setUserEventListener(RTCUserEventListener listener) {
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setConferenceOptions(RTCConferenceOptions options) {
    }

    public void addRemoteWindow(RTCVideoWindow window) {
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone) {
        return true;
    }

    public boolean startCapture() {
        report(RTCConferenceState.READY);
        stream(StreamingState.READY);
        return true;
    }

    public void stopCapture() {
    }

    public void switchCamera() {
    }

    public void mute(boolean mute) {
    }

    public boolean switchRenderView(GLSurfaceView from, GLSurfaceView to) {
        return true;
    }

    public void startConference(String userId, String roomName, String roomToken, final RTCStartConferenceCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConferenceSuccess();
            }
        });
        report(RTCConferenceState.VIDEO_PUBLISH_SUCCESS);
        report(RTCConferenceState.AUDIO_PUBLISH_SUCCESS);
    }

    public void stopConference() {
    }

    public void startStreaming() {
        stream(StreamingState.STREAMING);
    }

    public void stopStreaming() {
        stream(StreamingState.SHUTDOWN);
    }

    private void report(final RTCConferenceState state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (conferenceListener != null) {
                    conferenceListener.onConferenceStateChanged(state, 0);
                }
            }
        });
    }

    private void stream(final StreamingState state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (streamingListener != null) {
                    streamingListener.onStateChanged(state, null);
                }
            }
        });
    }
}
