// Stand-in for DanmakuFlameMaster's loader error (not served by any registry).
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
}
