// Stand-in for the PLDroid player's video view (not served by any registry): opens the source, decodes nothing, runs a clock.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLMediaPlayer;
import com.yu.utils.HttpConnectUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * setVideoPath checks on a worker thread that the source can be opened (an http address through
 * HttpConnectUtil.mapUrl, a local file; an rtmp stream is taken as on air), then reports prepared or an
 * error code (-2 no address, -875574520 not found, -111 server unreachable) on the main thread. Nothing is
 * decoded, so every source lasts LENGTH ms; the position is a clock that runs while playing.
 */
public class PLVideoView extends FrameLayout {

    private static final long LENGTH = 60000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnErrorListener onError;
    private int opens;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long since;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setVideoPath(final String path) {
        final String url = HttpConnectUtil.mapUrl(path);
        final int attempt = ++opens;
        prepared = false;
        playing = false;
        position = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int error = open(path, url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (attempt != opens) {
                            return;
                        }
                        if (error != 0) {
                            if (onError != null) {
                                onError.onError(null, error);
                            }
                            return;
                        }
                        prepared = true;
                        since = SystemClock.uptimeMillis();
                        if (onPrepared != null) {
                            onPrepared.onPrepared(null);
                        }
                    }
                });
            }
        }).start();
    }

    private static int open(String path, String url) {
        if (TextUtils.isEmpty(path)) {
            return -2;
        }
        if (path.startsWith("/")) {
            return new File(path).isFile() ? 0 : -875574520;
        }
        if (!path.startsWith("http")) {
            return 0;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            connection.disconnect();
            return code < 400 ? 0 : -875574520;
        } catch (IOException e) {
            return -111;
        }
    }

    public void start() {
        position = getCurrentPosition();
        since = SystemClock.uptimeMillis();
        playing = true;
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(LENGTH, msec));
        since = SystemClock.uptimeMillis();
    }

    public void stopPlayback() {
        opens++;
        prepared = false;
        playing = false;
        position = 0;
    }

    public boolean isPlaying() {
        return prepared && playing && getCurrentPosition() < LENGTH;
    }

    public long getDuration() {
        return prepared ? LENGTH : 0;
    }

    public long getCurrentPosition() {
        return prepared && playing ? Math.min(LENGTH, position + SystemClock.uptimeMillis() - since) : position;
    }
}
