// Stand-in for DanmakuFlameMaster's spanned text cache (not served by any registry): a type only.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer {
}
