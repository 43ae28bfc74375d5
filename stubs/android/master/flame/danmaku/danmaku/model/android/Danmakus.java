// Stand-in for DanmakuFlameMaster's comment collection (not served by any registry): the empty result of a parser.
package master.flame.danmaku.danmaku.model.android;

public class Danmakus {
}
