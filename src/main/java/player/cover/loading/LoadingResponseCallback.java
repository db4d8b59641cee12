/*
 * Receives the network response for loading materials and refreshes the manager's list from it. On
 * success it takes modelData's "play-loading" array, parses it into the manager, prefetches the
 * image URLs, and saves the raw array under "cover_loading_cache". If nothing qualifying was
 * parsed, it saves an empty string instead. Each RequestLoadingTask run creates a new instance
 * bound to the view's manager.
 */
package player.cover.loading;

import app.log3.Logger2;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

public class LoadingResponseCallback implements MtopCallback {

    public final LoadingDataManager manager;

    public LoadingResponseCallback(LoadingDataManager manager){
        this.manager = manager;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object o) {
        MtopResponse response = mtopResult.response;
        // Failed calls and responses without modelData return before the list is cleared, so the
        // previous materials stay in use.
        if(!response.isApiSuccess()){
            return;
        }
        JSONObject data = response.getDataJsonObject();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LoadingDataManager", "[onFinished] data : " + (data == null ? "null" : data.toString()));
        }
        if(null == data || !data.has("modelData")){
            return;
        }
        if(null != manager.materials){
            // Clearing is needed because parseMaterials appends. If modelData then lacks
            // "play-loading", the list stays empty and the saved cache is not touched.
            manager.materials.clear();
        }
        // The timing is only reported in debug builds.
        long start = System.currentTimeMillis();
        try{
            JSONObject modelData = data.getJSONObject("modelData");
            if(null != modelData && modelData.has("play-loading")){
                JSONArray arr = modelData.getJSONArray("play-loading");
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("LoadingDataManager", "[onFinished] data arr : " + arr.toString());
                }
                manager.parseMaterials(arr);
                LoadingDataManager.cacheImagesToDisk(manager);
                if(null != manager.materials && manager.materials.size() > 0){
                    // The whole raw array is saved, including entries that parseMaterials dropped
                    // for not being type 18.
                    LoginHelper.saveString("YoukuPlayer","cover_loading_cache", arr.toString());
                }else{
                    LoginHelper.saveString("YoukuPlayer","cover_loading_cache", "");
                }
            }
        }catch (Exception e){
            Logger2.logErrorWithTag("LoadingDataManager", e.getMessage());
            e.printStackTrace();
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LoadingDataManager", "[onFinished] it cost "
                    + (System.currentTimeMillis() - start) +"ms to handle response data");
        }
    }
}
