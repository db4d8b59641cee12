/*
 * Persists one live play-info result to the local cache: it serialises the result to JSON, stamps
 * it with the save time, and inserts it as a LivePlayInfoEntity keyed by the page key inside one
 * database transaction.
 */
package app.live.preload;

import android.content.Context;

import app.context.AppContext;
import app.live.preload.cache.LivePlayInfoCacheManager;
import app.live.preload.cache.LivePlayInfoDaoImpl;
import app.live.preload.cache.LivePlayInfoEntity;
import app.live.request.model.LivePlayInfoResult;

import com.alibaba.fastjson.JSON;

public class PlayInfoSaveTask implements Runnable {
    public final String pageKey;
    public final LivePlayInfoResult playInfoModel;
    public PlayInfoSaveTask(LivePreloadCallback livePreloadCallback,String pageKey, LivePlayInfoResult playInfoModel) {
        this.pageKey = pageKey;
        this.playInfoModel = playInfoModel;
    }
    @Override
    public void run() {

        Context context = AppContext.getAppContext();
        LivePlayInfoCacheManager cacheManager = LivePlayInfoCacheManager.getInstance(context);
        // Without a cache manager or DAO, the result is dropped silently.
        if(cacheManager == null || cacheManager.dao == null){
            return;
        }

        LivePlayInfoEntity entity = new LivePlayInfoEntity(pageKey);
        String jsonString= JSON.toJSONString(playInfoModel);
        entity.playInfoJson =jsonString;
        // The save time is stored in whole seconds, e.g. 12,345 ms becomes 12.
        entity.saveTime = System.currentTimeMillis()/1000;
        LivePlayInfoDaoImpl dao = cacheManager.dao;
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(entity);
            dao.database.setTransactionSuccessful();
        } finally {
            // Placed in finally, endTransaction always closes the transaction; if the insert
            // throws, setTransactionSuccessful is skipped and nothing is committed.
            dao.database.endTransaction();
        }
    }
}
