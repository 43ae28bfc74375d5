// Stand-in for DanmakuFlameMaster's parser base (not served by any registry): the app only parses no stream.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    public BaseDanmakuParser load(IDataSource<?> source) {
        return this;
    }

    protected abstract Danmakus parse();
}
