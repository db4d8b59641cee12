/*
 * Receives remote (mtop) responses for prompt configuration and for a bulk data file, keeping the
 * configuration JSON in preferences and reporting each stage. MtopConfigListener takes "modelData"
 * from a successful response and passes it to parseLayerInfo and then parseSceneControl. Each
 * parser compares the incoming JSON string with the copy stored under the "brivoRixConfig" group
 * and writes only when it differs; new layer info is also handed to the BrivoRix config manager.
 * MtopDownloadCallback reads a file path and timestamp from its response, downloads the file
 * through XcdnEngine into files/total_cache, and parses it as a JSON array whose elements go to
 * VipActionHelper.realStartReal under indexed keys. Progress is reported through reportLinkConfig
 * as mtopRequestFinish, analysisFinish and downloadFinish.
 */
package app.queue;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import app.ad.log.FileUtils2;
import com.youku.phone.xcdnengine.XcdnEngine;

import java.io.File;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import brivorix.apicall.CancellableApiCall;
import brivorix.apicall.PromptNoop;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.evnelor.util.EvneLorUtils;
import app.core.common.api.account.LoginHelper;
import vip.action.VipActionHelper;

/**
 * 配置管理器
 */
public class ConfigManager2 {
    /**
     * Cancelled in the finally block of MtopConfigListener.onFinished, so whatever call is stored
     * here is cancelled once a config response has been handled, whether parsing succeeded or
     * threw.
     */
    public CancellableApiCall finishCallback;
    public static ConfigManager2 instance;

    public PromptNoop configStore;

    /**
     * Last known layer-info JSON string; parseLayerInfo reloads it from preferences before
     * comparing, so the comparison is against the persisted value rather than only this object's
     * memory.
     */
    public String layerInfoJson = "";
    public String sceneControlJson = "";

    /**
     * Needs non-null data with a non-null "layerInfoMap"; an empty map leaves the stored value
     * untouched, and any exception, such as the map not being an object, is logged and swallowed.
     */
    public static void parseLayerInfo(ConfigManager2 manager, JSONObject data) {
        try {
            if(data != null && !data.isNull("layerInfoMap")) {
                // A value persisted by an earlier run suppresses a redundant reparse: stored
                // {"a":1} and incoming {"a":1} give equal strings, so nothing is written or
                // forwarded.
                manager.layerInfoJson = LoginHelper.getString("brivoRixConfig", "brivoRixConfigInfo_key", "");

                JSONObject layerInfoJson = data.getJSONObject("layerInfoMap");
                if(layerInfoJson.length()!=0 && !manager.layerInfoJson.equals(layerInfoJson.toString()))  {
                    manager.layerInfoJson = layerInfoJson.toString();
                    LoginHelper.putString("brivoRixConfig", "brivoRixConfigInfo_key", manager.layerInfoJson);
                    // The new JSON is already persisted before this point, so a null config
                    // manager only skips the parse, not the store.
                    app.config.ConfigManager2 configManager = BrivoRix.getInstance().configManager;
                    if (configManager != null) configManager.parseConfigJson(manager.layerInfoJson);
                }
            }
        } catch (Exception ex) {
            EvneLorUtils.logPromptError("ConfigManager.parseConfigJson.fail", ex);
        }
    }

    /**
     * Same read-compare-write as parseLayerInfo, but for layerManage.android under key
     * scene_control_key_key; it only stores the string and notifies no one, and a missing
     * layerManage or android entry leaves the stored value as is.
     */
    public static void parseSceneControl(ConfigManager2 manager, JSONObject data) {
        try {
            if(data != null && !data.isNull("layerManage") && !data.getJSONObject("layerManage").isNull("android") ) {
                manager.sceneControlJson = LoginHelper.getString("brivoRixConfig", "scene_control_key_key", "");
                JSONObject sceneControlJson = data.getJSONObject("layerManage").getJSONObject("android");

                if(sceneControlJson.length()!=0 && !manager.sceneControlJson.equals(sceneControlJson.toString()))  {
                    manager.sceneControlJson = sceneControlJson.toString();
                    LoginHelper.putString("brivoRixConfig", "scene_control_key_key", manager.sceneControlJson);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onFinished is synchronized on the listener, so two responses delivered to the same listener
     * cannot interleave the read-compare-write steps of the parsers; a null response throws inside
     * the try and is logged.
     */
    public class MtopConfigListener implements MtopCallback {
        public MtopConfigListener() {
        }

        @Override
        public synchronized void onFinished(final MtopResult result, final Object data) {
            try {
                MtopResponse response = result.response;
                if (response.isApiSuccess()) {
                    JSONObject jsonObject = response.getDataJsonObject();
                    if (jsonObject != null && jsonObject.length() > 0) {

                        // Both parsers get the same modelData object, with layer info handled
                        // before scene control.
                        if (!jsonObject.isNull("modelData")) {
                            parseLayerInfo(ConfigManager2.this, jsonObject.getJSONObject("modelData"));
                            parseSceneControl(ConfigManager2.this, jsonObject.getJSONObject("modelData"));
                        }
                    }
                }
            }catch (Exception ex) {
                EvneLorUtils.logPromptError("MtopRequestListener.onFinished.fail", ex);
            } finally {
                // Runs on every path, including exceptions, so the stored call is cancelled
                // exactly once per finished response.
                if(finishCallback != null) {
                    finishCallback.cancel();
                }
            }
        }
    }

    /**
     * Handles the response that names the bulk data file; failures at each stage are reported
     * rather than thrown.
     */
    public class MtopDownloadCallback implements MtopCallback {
        public MtopDownloadCallback() {
        }

        @Override
        public void onFinished(final MtopResult result, Object data) {
            final MtopResponse response = result.response;
            if(response != null && response.isApiSuccess()) {
                JSONObject jsonObject = response.getDataJsonObject();
                try {
                    // getString throws when filePath or timestamp is missing, and a null data
                    // object throws as well; both land in the catch below and are reported as
                    // mtopRequestFinish false.
                    String downUrl = jsonObject.getString("filePath");
                    String timestamp = jsonObject.getString("timestamp");
                    // Each timestamp gets its own file, e.g. timestamp "1700" gives total_1700
                    // saved as files/total_cache/total_1700.
                    final String fileName = "total_" + timestamp;

                    XcdnEngine engine = new XcdnEngine(AppContext.getAppContext());
                    final String cachePath = AppContext.getAppContext().getFilesDir().getAbsolutePath() + File.separatorChar
                            + "total_cache" + File.separatorChar + fileName;

                    HashMap<String, String> options = new HashMap<>();
                    options.put("biz_id", "31");
                    options.put("support_http", "1");

                    HashMap<String, String> arg = new HashMap<>();
                    arg.put("fileName", fileName);
                    arg.put("fileUrl", downUrl);
                    arg.put("savePath", cachePath);
                    // Success of the request is reported before the download starts, carrying the
                    // file name, source URL and save path.
                    VipActionHelper.reportLinkConfig("mtopRequestFinish", true, arg);

                    // Only events whose state is 8 are acted on; every other state passes through
                    // without effect.
                    engine.xcdnDownload(downUrl, cachePath, options, new XcdnEngine.b_2() {
                        @Override
                        public void onEvent(long id, int state, int code,
                                            String extra) {
                            if (state == 8) {
                                // Code 32 takes the read-and-parse path; any other code with state
                                // 8 is reported as downloadFinish false with the state, code and
                                // extra string.
                                if (code == 32) {
                                    String json = FileUtils2.readFile(cachePath);
                                    int arrayLength = 0;
                                    HashMap<String, String> endAnalysisParam = new HashMap<>();
                                    try {

                                        // A null or empty array is reported as analysisFinish
                                        // false with errorMsg jsonSizeIsZero, and a parse failure
                                        // reports the exception message instead.
                                        JSONArray jsonArray = JSON.parseObject(json, JSONArray.class);
                                        if (jsonArray != null && jsonArray.size() > 0) {

                                            int size = jsonArray.size();
                                            arrayLength = size;
                                            // Elements are stored as strings under indexed keys:
                                            // an array of three gives yk_vip_ai_0, yk_vip_ai_1 and
                                            // yk_vip_ai_2.
                                            String key = "yk_vip_ai_";
                                            for (int i = 0; i < size; i++) {
                                                String jsonString = jsonArray.getString(i);
                                                VipActionHelper.realStartReal(key + i, jsonString);
                                            }
                                            endAnalysisParam.put("arrayLength", arrayLength + "");
                                            VipActionHelper.reportLinkConfig("analysisFinish", true, endAnalysisParam);
                                        } else {
                                            // jsonArray is empty
                                            endAnalysisParam.put("errorMsg", "jsonSizeIsZero");
                                            VipActionHelper.reportLinkConfig("analysisFinish", false, endAnalysisParam);
                                        }
                                    } catch (Exception e) {
                                        endAnalysisParam.put("errorMsg", e.getMessage());
                                        VipActionHelper.reportLinkConfig("analysisFinish", false, endAnalysisParam);
                                    }

                                    // Written after the parse whatever its outcome: the element
                                    // count on success, 0 when the array was empty or parsing
                                    // threw.
                                    VipActionHelper.realStartReal("yk_vip_ai_size", arrayLength+"");

                                    HashMap<String, String> downloadFinishParam = new HashMap<>();
                                    downloadFinishParam.put("stringLength", MiscUtils.appendEntry(downloadFinishParam, "filePath", cachePath).append(json.length()).append("").toString());

                                    // The source is "cache" when the engine's extra string
                                    // contains fromCache=1, otherwise "network".
                                    downloadFinishParam.put("from", extra.contains("fromCache=1") ? "cache" : "network");
                                    VipActionHelper.reportLinkConfig("downloadFinish", true, downloadFinishParam);
                                } else {
                                    HashMap<String, String> downloadFinishParam = new HashMap<>();
                                    MiscUtils.putErrorFields(downloadFinishParam, "filePath", cachePath, state, "type", code, "code");
                                    downloadFinishParam.put("extra", extra);
                                    VipActionHelper.reportLinkConfig("downloadFinish", false, downloadFinishParam);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    Log.getStackTraceString(e);
                    HashMap<String, String> requestFinishParam = new HashMap<>();
                    requestFinishParam.put("errorMessage", e.getMessage());
                    VipActionHelper.reportLinkConfig("mtopRequestFinish", false, requestFinishParam);
                }
            } else {
                // Reached when the response is null or the API call failed; the report carries the
                // result's string form and, when present, the raw response object.
                String message = MiscUtils.newLogBuilder("TotalDownFile,errorMsg = ").append(result.response).toString();

                HashMap requestFinishParam = new HashMap<>();
                requestFinishParam.put("mtopEvent", result.toString());
                if (result.response != null) {

                    requestFinishParam.put("errorResponse", result.response);
                }
                VipActionHelper.reportLinkConfig("mtopRequestFinish", false, requestFinishParam);
            }
        }
    }
}
