// Stand-in for DanmakuFlameMaster's data source (not served by any registry): a type only.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
}
