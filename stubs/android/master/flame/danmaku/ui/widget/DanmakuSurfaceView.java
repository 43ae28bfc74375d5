// Stand-in for DanmakuFlameMaster's bullet-comment view (not served by any registry): each added comment becomes a line of text.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** Shows the newest comments as TextView children, one per line; they do not scroll. */
public class DanmakuSurfaceView extends LinearLayout implements IDanmakuView {

    private static final int LINES = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean paused;
    private long startedAt = -1;

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Reports prepared on the main thread: the app's parser is empty, there is nothing to read. */
    @Override
    public void prepare(BaseDanmakuParser parser) {
        // The parser is never read here, while the library loads the parser's comments before it
        // reports prepared.
        main.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    /**
     * This stub has an empty body, while the library draws a frame-rate counter on the view when
     * asked.
     */
    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        startedAt = SystemClock.uptimeMillis();
        paused = false;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void release() {
        removeAllViews();
        prepared = false;
        callback = null;
    }

    @Override
    public long getCurrentTime() {
        // The stub counts uptime since start and keeps counting while paused, while the library's
        // timer stops advancing on pause.
        return startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt;
    }

    @Override
    public void addDanmaku(BaseDanmaku danmaku) {
        TextView line = new TextView(getContext());
        line.setText(danmaku.text);
        line.setTextColor(danmaku.textColor);
        line.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.textSize);
        line.setPadding(danmaku.padding, danmaku.padding, danmaku.padding, danmaku.padding);
        if (danmaku.borderColor != 0) {
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, danmaku.borderColor);
            line.setBackground(border);
        }
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (getChildCount() > LINES) {
            removeViewAt(0);
        }
    }
}
