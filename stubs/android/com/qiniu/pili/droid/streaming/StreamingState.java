// Stand-in for the Qiniu streaming SDK's stream states (not served by any registry), for the teacher's capture screen.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY, STREAMING, SHUTDOWN
}
