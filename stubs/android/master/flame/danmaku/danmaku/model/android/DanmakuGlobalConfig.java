// Stand-in for DanmakuFlameMaster's global settings (not served by any registry): settings are accepted and ignored.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

public class DanmakuGlobalConfig {

    public static DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    public DanmakuGlobalConfig setDanmakuStyle(int style, float... values) {
        return this;
    }

    public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuGlobalConfig setScrollSpeedFactor(float factor) {
        return this;
    }

    public DanmakuGlobalConfig setScaleTextSize(float scale) {
        return this;
    }

    public DanmakuGlobalConfig setCacheStuffer(SpannedCacheStuffer stuffer) {
        return this;
    }

    public DanmakuGlobalConfig setMaximumLines(Map<Integer, Integer> lines) {
        return this;
    }

    public DanmakuGlobalConfig preventOverlapping(Map<Integer, Boolean> overlapping) {
        return this;
    }
}
