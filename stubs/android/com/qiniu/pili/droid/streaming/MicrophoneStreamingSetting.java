// Stand-in for the Qiniu streaming SDK's microphone setting (not served by any registry): the app passes none.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
}
