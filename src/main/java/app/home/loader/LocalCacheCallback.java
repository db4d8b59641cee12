/*
 * Receives the cached home response: valid data gets dataSource 1, may have weex nodes stripped,
 * and goes to handleLoadSuccess; otherwise a successful but invalid response is reported and
 * evicted, and the bundled assets file is loaded instead.
 */
package app.home.loader;

import android.util.Pair;

import app.log3.AlarmReporter;
import app.home.arch.request.ResponseCallback;
import app.home.arch.request.cache.ResponseCacheManager;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.io.IResponse;

public class LocalCacheCallback implements ResponseCallback {

    public final HomePageEntryLoader loader;

    public LocalCacheCallback(HomePageEntryLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFilter(IResponse response) {
    }

    @Override
    public void onResponse(IResponse response) {
        // isHomeDataValid runs here for the log and again below, so its config and property checks
        // are evaluated twice.
        TLog.logi("HomePageEntryLoaderV2", "load LocalCache result = " + (response == null ? "null" : (HomePageEntryLoader.isHomeDataValid(response) + " msg = " + response.getRetMessage())));
        if (HomePageEntryLoader.isHomeDataValid(response)) {//本地缓存正常返回
            loader.dataSource = 1;
            JSONObject rootObject = response.getJsonObject();
            long removeWeexStartTime = System.currentTimeMillis();
            if (rootObject != null) {
                try {
                    // When forbidding is configured, or its config read failed, the cached tree is
                    // passed on with its weex nodes untouched.
                    if (!HomePageEntryLoader.shouldUseForbiddenRemoveWeex(loader)) { //是否禁止移除缓存中的weex
                        HomePageEntryLoader.removeWeexComponentFromCache(loader, response);
                    }
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug())
                        throwable.printStackTrace();
                }

            }
            TLog.logi("HomePageEntryLoaderV2", "load LocalCache removeWeexComponentFromCacheData run times:" + (System.currentTimeMillis() - removeWeexStartTime));

            loader.handleLoadSuccess(response, 0);
        } else {//缓存数据无效
            // Only successful responses whose content failed validation are reported and evicted;
            // a failed or null read goes straight to the assets fallback.
            if (response != null && response.isSuccess()) {
                AlarmReporter.report(new Pair("HOME_LOCAL_CACHE_DIRTY", ""), response.getRawData(), null);
                ResponseCacheManager.getInstance(loader.context).remove(11111l);
            }
            HomePageEntryLoader.loadAssetsData(loader);
        }
    }
}
