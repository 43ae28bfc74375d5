// Stand-in for DanmakuFlameMaster's timer (not served by any registry): a type only.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
