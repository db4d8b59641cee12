/*
 * Base for fetchers whose result is a list of danmaku items; it keeps the Context that network
 * requests need.
 */
package app.danmaku.cdn.fetch;

import android.content.Context;

import com.youku.danmaku.data.dao.DanmakuList;

import java.util.List;

public abstract class BaseDanmakuFetcher implements DanmakuFetcher<List<DanmakuList.DanmakuItem>> {
    public Context context;

    public BaseDanmakuFetcher(Context context) {
        this.context = context;
    }
}
