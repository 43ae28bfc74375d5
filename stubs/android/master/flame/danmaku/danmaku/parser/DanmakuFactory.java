// Stand-in for DanmakuFlameMaster's comment factory (not served by any registry).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    public static BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku();
    }
}
