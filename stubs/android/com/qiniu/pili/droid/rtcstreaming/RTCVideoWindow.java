// Stand-in for the Qiniu RTC SDK's remote video window (not served by any registry): holds its views, shows no picture.
package com.qiniu.pili.droid.rtcstreaming;

import android.opengl.GLSurfaceView;
import android.view.View;

public class RTCVideoWindow {

    private final GLSurfaceView surfaceView;

    public RTCVideoWindow(View root, GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public GLSurfaceView getGLSurfaceView() {
        return surfaceView;
    }

    public void setAbsolutetMixOverlayRect(int x, int y, int w, int h) {
    }
}
