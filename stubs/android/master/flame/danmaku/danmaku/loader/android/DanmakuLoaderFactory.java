// Stand-in for DanmakuFlameMaster's loader factory (not served by any registry): its loader reads nothing, the app only parses no stream.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {

    public static String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        return new ILoader() {
            @Override
            public void load(InputStream in) {
            }

            @Override
            public IDataSource<?> getDataSource() {
                return null;
            }
        };
    }
}
