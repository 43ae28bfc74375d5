// Stand-in for the Qiniu streaming SDK's stream state listener (not served by any registry).
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
