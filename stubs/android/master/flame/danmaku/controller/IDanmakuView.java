// Stand-in for DanmakuFlameMaster's bullet-comment view interface (not served by any registry).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    boolean isPrepared();

    boolean isPaused();

    void pause();

    void resume();

    void release();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku danmaku);
}
