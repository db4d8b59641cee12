/*
 * Keeps per-user data for the interactive engine's current EngineContext: user assets keyed by
 * asset key, and play history cached per chapter id. The asset calls (get, add, activeAction) send
 * requests through AppMonitor2 and, on a passing reply, all hand the parsed JSON to
 * handleGetAssetSuccess, which turns data.data.userAssets into a key map, replaces the cache of
 * the context's assetsManager and passes the map to the listener. Failures go to the given
 * listener, or to engine.notifyError when there is none. Play history comes from playlog.get and
 * is kept both as the current history and in a small LRU by chapter.
 */
package com.youku.interact.core;

import android.text.TextUtils;

import app.interact.engine.EngineContext;
import app.interact.engine.FailureListener;
import app.interact.engine.ResultListener;
import app.interact.engine.SuccessListener;
import app.main.interact.info.SystemInfoProvider;
import app.interact.log.EngineLog;
import homebottomnav.util.AppMonitor2;
import app.core.network.model.BaseSystemInfo;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.assets.PlayHistory;
import com.youku.interact.core.assets.UserInfo;
import com.youku.usercenter.passport.api.Passport;

import androidx.collection.LruCache;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;
import t.d.j.a_2;

public class AssetsManager {
    private static final String TAG = "IE>>>AssetsManager";
    /**
     * Last history loaded from cache or server, for whichever chapter asked; getPlayHistory()
     * falls back to it, so it can belong to a chapter other than the current one.
     */
    private PlayHistory mPlayHistory;
    /**
     * Play history per chapter id, holding at most 12 entries; LruCache counts each entry as one
     * by default, so adding a thirteenth chapter drops the least recently used.
     */
    private final LruCache<String, PlayHistory> mPlayHistoryDTOMap = new LruCache<>(12);
    public EngineContext mEngineContext = null;
    /**
     * Asset key to that asset's JSON object, as built by translateUserAssets; updateCache replaces
     * it as a whole rather than merging.
     */
    private HashMap<String, Map<String, Object>> mAssets = null;
    /**
     * Created on the first getUserInfo() call and reused afterwards.
     */
    private UserInfo mUserInfo = null;

    public AssetsManager(EngineContext engineContext) {
        // mAssets starts empty, so getValue(key) returns null until a reply fills it.
        this.mEngineContext = engineContext;
        this.mAssets = new HashMap<>();
    }

    /**
     * Replaces the whole cache with the map's entries; a null or empty map clears it, so a reply
     * whose userAssets array is missing (translateUserAssets returns null) empties the cache.
     */
    public void updateCache(Map<String, Map<String, Object>> map) {
        if (map != null && !map.isEmpty()) {
            this.mAssets.clear();
            this.mAssets.putAll(map);
            return;
        }
        this.mAssets.clear();
    }

    public void getAssets() {
    }

    public PlayHistory getPlayHistory() {
        PlayHistory playHistory;
        EngineContext engineContext = this.mEngineContext;
        // Cached play history is keyed by chapter id
        if (engineContext != null && !TextUtils.isEmpty(engineContext.chapterId)) {
            // A chapter loaded before through fetchPlayHistory(String, ...) is served from the LRU
            // even if mPlayHistory was later overwritten by another chapter.
            playHistory = this.mPlayHistoryDTOMap.get(this.mEngineContext.chapterId);
        } else {
            playHistory = null;
        }
        if (playHistory != null) {
            return playHistory;
        }
        // No context, an empty chapter id or no LRU entry falls back to the last history loaded,
        // or null if none has been.
        return this.mPlayHistory;
    }

    public UserInfo getUserInfo() {
        if (this.mUserInfo == null) {
            this.mUserInfo = new UserInfo(Passport.p());
        }
        return this.mUserInfo;
    }

    /**
     * The result reaches only resultListener; the cache is updated as part of handling the reply.
     */
    public void getValue(ResultListener resultListener) {
        fetchUserAsset(this.mEngineContext, resultListener);
    }

    /**
     * Reads response.data.data; a missing response or data returns without telling anyone, while a
     * data object lacking its own data counts as a refusal and reports the server's code and msg.
     */
    public void handleGetAssetSuccess(EngineContext engineContext, JSONObject response, ResultListener resultListener) {
        if (response == null) {
            return;
        }
        JSONObject responseData = response.getJSONObject("data");
        if (responseData == null) {
            return;
        }
        // The payload sits under data.data; without it, data carries code and msg
        JSONObject assetData = responseData.getJSONObject("data");
        if (assetData == null) {
            int code = responseData.getInteger("code");
            String message = responseData.getString("msg");
            EngineLog.info(TAG, MiscUtils.concat("code is ", code, ", msg is ", message));
            if (resultListener != null) {
                resultListener.onFailed(code, message);
            } else {
                // Without a listener the engine receives 120003 with the server's message, not the
                // server's code.
                engineContext.engine.notifyError(120003, 0, message);
            }
            return;
        }
        assetData.getString("utdid");
        String userId = assetData.getString("userId");
        if (engineContext == null) {
            return;
        }
        TextUtils.equals(engineContext.getUserId(), userId);
        HashMap<String, Map<String, Object>> translateUserAssets = translateUserAssets(assetData.getJSONArray("userAssets"));
        // The cache refreshed is the one on the context passed in, which need not be this manager.
        AssetsManager assetsManager = engineContext.assetsManager;
        if (assetsManager != null) {
            assetsManager.updateCache(translateUserAssets);
        }
        // The listener receives the same map that went into the cache, or null when userAssets was
        // absent.
        if (resultListener != null) {
            resultListener.onResult(translateUserAssets);
        }
    }

    public Map<String, Object> getValue(String key) {
        // A fetch is started but not awaited: the return value is whatever mAssets holds for key
        // at this moment, and the cache changes only when the listener handles the reply.
        fetchUserAsset(this.mEngineContext, null);
        HashMap<String, Map<String, Object>> hashMap = this.mAssets;
        if (hashMap != null) {
            return hashMap.get(key);
        }
        return null;
    }

    /**
     * Reports an action on a node to asset.activeAction; the reply is treated like an asset fetch,
     * so a passing one refreshes the cache. On failure the listener or engine gets the transport
     * response code with the ret message instead of a fixed error code.
     */
    public void commitAction(final EngineContext engineContext, String actionKey, String nodeId, final ResultListener resultListener) {
        String userId = engineContext.getUserId();
        String scriptId = engineContext.scriptId;
        String chapterId = engineContext.chapterId;
        String scriptVersion = engineContext.scriptVersion;
        Boolean preview = engineContext.preview;
        e_2 listener = new e_2() {
            @Override
            public void onFinished(i_2 event, Object obj) {
                MtopResponse mtopResponse = event.a;
                if (mtopResponse == null) {
                    return;
                }
                if (a_2.g(mtopResponse.getRetCode())) {
                    JSONObject response = JSON.parseObject(new String(mtopResponse.getBytedata()));
                    AssetsManager.this.handleGetAssetSuccess(engineContext, response, resultListener);
                } else {
                    FailureListener failureListener = resultListener;
                    if (failureListener != null) {
                        failureListener.onFailed(mtopResponse.getResponseCode(), mtopResponse.getRetMsg());
                    } else {
                        engineContext.engine.notifyError(mtopResponse.getResponseCode(), 0, mtopResponse.getRetMsg());
                    }
                }
            }
        };
        HashMap<String, Object> hashMap = new HashMap<>();
        // The system info object goes in whole under system_info, and its deviceId is also sent as
        // utdid.
        BaseSystemInfo systemInfo = new SystemInfoProvider(null);
        hashMap.put("system_info", systemInfo);
        hashMap.put("utdid", systemInfo.deviceId);
        hashMap.put("scriptVersion", scriptVersion);
        hashMap.put("chapterId", chapterId);
        hashMap.put("scriptId", scriptId);
        hashMap.put("userId", userId);
        hashMap.put("nodeId", nodeId);
        hashMap.put("actionKey", actionKey);
        // isPreview is sent only when the context has it set; scriptVersion and the ids are put
        // even when null.
        if (preview != null) {
            hashMap.put("isPreview", preview);
        }
        AppMonitor2.sendRequest(AppMonitor2.buildRequestWithOptions("mtop.youku.hudong.asset.activeAction", "1.0", hashMap, null), listener);
    }

    /**
     * With no context the call returns and successListener is never called.
     */
    public void fetchPlayHistory(SuccessListener successListener) {
        EngineContext engineContext = this.mEngineContext;
        if (engineContext == null) {
            return;
        }
        fetchPlayHistory(engineContext.chapterId, successListener);
    }

    /**
     * engineContext must be non-null, since its fields are read before anything else. Errors use
     * fixed codes: 120001 when the ret code fails the a_2.g check, 120002 when the body is not
     * valid JSON, 120003 when parsing yields null; each goes to resultListener if given, else to
     * engine.notifyError.
     */
    public void fetchUserAsset(final EngineContext engineContext, final ResultListener resultListener) {
        String userId = engineContext.getUserId();
        String scriptId = engineContext.scriptId;
        String sourceId = engineContext.sourceId;
        String chapterId = engineContext.chapterId;
        String scriptVersion = engineContext.scriptVersion;
        Boolean preview = engineContext.preview;
        e_2 listener = new e_2() {
            @Override
            public void onFinished(i_2 event, Object obj) {
                MtopResponse mtopResponse = event.a;
                StringBuilder sb = new StringBuilder("onFinished() - response:");
                sb.append(mtopResponse);
                EngineLog.debug("IE>>>AssetsManager", sb.toString());
                if (mtopResponse == null) {
                    return;
                }
                if (!a_2.g(mtopResponse.getRetCode())) {
                    FailureListener failureListener = resultListener;
                    if (failureListener != null) {
                        failureListener.onFailed(120001, mtopResponse.getRetMsg());
                        return;
                    } else {
                        engineContext.engine.notifyError(120001, 0, mtopResponse.getRetMsg());
                        return;
                    }
                }
                JSONObject response = null;
                try {
                    response = JSON.parseObject(new String(mtopResponse.getBytedata()));
                } catch (JSONException e) {
                    // These two errors go to the listener when one was given, else to the engine.
                    // Without a listener, a parse failure leaves response null, so the engine
                    // also receives 120003.
                    if (resultListener != null) {
                        resultListener.onFailed(120002, "用户数据解析失败");
                        return;
                    }
                    engineContext.engine.notifyError(120002, 0, "用户数据解析失败");
                }
                if (response == null) {
                    if (resultListener != null) {
                        resultListener.onFailed(120003, "用户数据无关键信息");
                    } else {
                        engineContext.engine.notifyError(120003, 0, "用户数据无关键信息");
                    }
                } else {
                    AssetsManager.this.handleGetAssetSuccess(engineContext, response, resultListener);
                }
            }
        };
        // The log string is built only when debug logging is on, keeping the concatenation off the
        // normal path.
        if (EngineLog.debugEnabled) {
            Object[] objArr = new Object[1];
            StringBuilder sb = MiscUtils.builderOf("requestAssetsGet() - userId:", userId, " scriptId:", scriptId, " showId:");
            MiscUtils.appendAll(sb, sourceId, " chapterId:", chapterId, " scriptVersion:");
            objArr[0] = sb.append(scriptVersion).append(" isPreview:").append(preview).append(" listener:").append(listener).toString();
            EngineLog.debug("IE>>>RequestManager", objArr);
        }
        // The context's sourceId is sent under the key showId.
        HashMap hashMap = MiscUtils.mapOf("scriptId", scriptId, "userId", userId);
        hashMap.put("showId", sourceId);
        hashMap.put("chapterId", chapterId);
        hashMap.put("scriptVersion", scriptVersion);
        if (preview != null) {
            hashMap.put("isPreview", preview);
        }
        AppMonitor2.sendRequest(AppMonitor2.buildRequest("mtop.youku.hudong.asset.get", "1.0", hashMap), listener);
    }

    /**
     * str is sent as videoId and str2 as benefitType; the reply goes straight to mtopListener and
     * touches no cache here. scriptVersion is left out when null, unlike the asset fetch, which
     * always puts it.
     */
    public void checkBenefit(EngineContext engineContext, String str, String str2, e_2 mtopListener) {
        String userId = engineContext.getUserId();
        String scriptVersion = engineContext.scriptVersion;
        Boolean preview = engineContext.preview;
        HashMap hashMap = MiscUtils.mapOf("userId", userId, "benefitType", str2);
        hashMap.put("videoId", str);
        if (scriptVersion != null) {
            hashMap.put("scriptVersion", scriptVersion);
        }
        if (preview != null) {
            hashMap.put("isPreview", preview);
        }
        AppMonitor2.sendRequest(AppMonitor2.buildRequest("mtop.youku.hudong.benefit.verify", "1.0", hashMap), mtopListener);
    }

    public void fetchBenefitGuide(EngineContext engineContext, String str, e_2 mtopListener) {
        String userId = engineContext.getUserId();
        String scriptVersion = engineContext.scriptVersion;
        Boolean preview = engineContext.preview;
        // These three fixed values are sent with every guide request; the reply goes to
        // mtopListener unprocessed.
        Integer place = 140;
        Integer source = 3;
        Integer device = 2;
        HashMap hashMap = MiscUtils.mapOf("userId", userId, "videoId", str);
        hashMap.put("place", place);
        hashMap.put("source", source);
        hashMap.put("device", device);
        if (scriptVersion != null) {
            hashMap.put("scriptVersion", scriptVersion);
        }
        if (preview != null) {
            hashMap.put("isPreview", preview);
        }
        AppMonitor2.sendRequest(AppMonitor2.buildRequest("mtop.youku.hudong.guide.recommend", "1.0", hashMap), mtopListener);
    }

    /**
     * A chapter already in the LRU becomes the current history and onSuccess runs at once, with no
     * request. Otherwise playlog.get is asked and the listener settles the outcome: 110001 when
     * there is no response or the API failed, 110003 when the body is empty or lacks a data
     * object, 110002 when the body is not JSON or code is 0 without inner data. A missing or
     * non-zero code is a success with no history, leaving mPlayHistory as it was.
     */
    public void fetchPlayHistory(final String str, final SuccessListener successListener) {
        PlayHistory playHistory = this.mPlayHistoryDTOMap.get(str);
        if (playHistory != null) {
            EngineLog.info("IVE>>>Engine", "AssetsManager >>> fetchPlayHistory() >> load cache data ");
            this.mPlayHistory = playHistory;
            successListener.onSuccess();
            return;
        }
        // Unlike the no-argument overload, this path needs mEngineContext non-null on a cache
        // miss.
        String userId = this.mEngineContext.getUserId();
        EngineContext engineContext = this.mEngineContext;
        String scriptVersion = engineContext.scriptVersion;
        Boolean preview = engineContext.preview;
        e_2 listener = new e_2() {
            @Override
            public void onFinished(i_2 event, Object obj) {
                MtopResponse mtopResponse = event.a;
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    byte[] bytedata = mtopResponse.getBytedata();
                    if (bytedata != null && bytedata.length != 0) {
                        String body = new String(bytedata);
                        JSONObject response = null;
                        try {
                            response = JSON.parseObject(body);
                        } catch (JSONException e) {
                            // The listener is told once, and nothing more is reported.
                            successListener.onFailed(110002, "解析播放历史失败");
                            return;
                        }
                        if (response != null) {
                            JSONObject responseData = response.getJSONObject("data");
                            if (responseData != null) {
                                Integer integer = responseData.getInteger("code");
                                if (integer == null) {
                                    EngineLog.info("IE>>>AssetsManager", "fetchNodeHistory() - no code");
                                    successListener.onSuccess();
                                    return;
                                }
                                // Example: a reply {"data":{"code":1}} ends here with onSuccess,
                                // nothing is cached, and getPlayHistory() keeps returning the
                                // earlier history.
                                if (integer.intValue() != 0) {
                                    EngineLog.info("IE>>>AssetsManager", "fetchNodeHistory() - no history");
                                    successListener.onSuccess();
                                } else {
                                    JSONObject historyData = responseData.getJSONObject("data");
                                    if (historyData != null) {
                                        AssetsManager.this.mPlayHistory = JSON.toJavaObject(historyData, PlayHistory.class);
                                        // Only a code 0 reply with data is cached, so chapters
                                        // that failed or had no history are asked again on the
                                        // next call.
                                        AssetsManager.this.mPlayHistoryDTOMap.put(str, AssetsManager.this.mPlayHistory);
                                        if (EngineLog.debugEnabled) {
                                            StringBuilder message = MiscUtils.newBuilder("fetchNodeHistory() - PlayHistory:");
                                            message.append(AssetsManager.this.mPlayHistory);
                                            EngineLog.debug("IE>>>AssetsManager", message.toString());
                                        }
                                        successListener.onSuccess();
                                    } else {
                                        EngineLog.info("IE>>>AssetsManager", "fetchNodeHistory() - no data data");
                                        successListener.onFailed(110002, "解析播放历史失败");
                                    }
                                }
                                return;
                            }
                        }
                        EngineLog.info("IE>>>AssetsManager", "fetchNodeHistory() - failed to parse data");
                        successListener.onFailed(110003, "返回值缺乏重要信息");
                        return;
                    }
                    EngineLog.info("IE>>>AssetsManager", "fetchNodeHistory() - no data bytes");
                    successListener.onFailed(110003, "返回值缺乏重要信息");
                    return;
                }
                // Reached when there is no response or isApiSuccess() is false; both report
                // 110001.
                StringBuilder sb = MiscUtils.newBuilder("fetchNodeHistory() - ");
                sb.append(mtopResponse == null ? "no response" : mtopResponse.getRetCode() + " " + mtopResponse.getRetMsg());
                EngineLog.info("IE>>>AssetsManager", sb.toString());
                successListener.onFailed(110001, "加载播放历史失败");
            }
        };
        if (EngineLog.debugEnabled) {
            StringBuilder sb = MiscUtils.builderOf("requestPlayHistory() - userId:", userId, " chapterId:", str, " scriptVersion:");
            sb.append(scriptVersion);
            sb.append(" isPreview:");
            sb.append(preview);
            sb.append(" listener:");
            sb.append(listener);
            EngineLog.debug("IE>>>RequestManager", sb.toString());
        }
        HashMap hashMap = MiscUtils.mapOf("userId", userId, "chapterId", str);
        if (scriptVersion != null) {
            hashMap.put("scriptVersion", scriptVersion);
        }
        if (preview != null) {
            hashMap.put("isPreview", preview);
        }
        AppMonitor2.sendRequest(AppMonitor2.buildRequestWithOptions("mtop.youku.hudong.playlog.get", "1.0", hashMap, null), listener);
    }

    /**
     * Saves with the current context's chapter, script, version and preview flag; mEngineContext
     * must be non-null. The reply goes to mtopListener and does not touch the LRU, so a cached
     * history for this chapter stays as fetched.
     */
    public void savePlayHistory(String nodeId, int point, e_2 mtopListener) {
        String userId = this.mEngineContext.getUserId();
        EngineContext engineContext = this.mEngineContext;
        AppMonitor2.savePlayHistory(userId, engineContext.chapterId, engineContext.scriptId, engineContext.scriptVersion, nodeId, point, engineContext.preview, mtopListener);
    }

    /**
     * engineContext.startNode must be set, since the nodeId sent is the start node's. assetsChange is sent
     * under the key of the same name. A successful reply replaces the cache the same way a fetch does. Failures
     * are reported as 120004.
     */
    public void updateUserAsset(final EngineContext engineContext, String assetsChange, final ResultListener resultListener) {
        String userId = engineContext.getUserId();
        String videoId = engineContext.videoId;
        String scriptId = engineContext.scriptId;
        String chapterId = engineContext.chapterId;
        String scriptVersion = engineContext.scriptVersion;
        String nodeId = engineContext.startNode.id;
        Boolean preview = engineContext.preview;
        e_2 listener = new e_2() {
            @Override
            public void onFinished(i_2 event, Object obj) {
                MtopResponse mtopResponse = event.a;
                if (mtopResponse == null) {
                    return;
                }
                if (a_2.g(mtopResponse.getRetCode())) {
                    JSONObject response = JSON.parseObject(new String(mtopResponse.getBytedata()));
                    AssetsManager.this.handleGetAssetSuccess(engineContext, response, resultListener);
                    return;
                }
                FailureListener failureListener = resultListener;
                if (failureListener != null) {
                    failureListener.onFailed(120004, mtopResponse.getRetMsg());
                } else {
                    engineContext.engine.notifyError(120004, 0, mtopResponse.getRetMsg());
                }
            }
        };
        HashMap<String, Object> hashMap = new HashMap<>();
        BaseSystemInfo systemInfo = new SystemInfoProvider(null);
        hashMap.put("system_info", systemInfo);
        hashMap.put("utdid", systemInfo.deviceId);
        hashMap.put("scriptVersion", scriptVersion);
        hashMap.put("chapterId", chapterId);
        hashMap.put("scriptId", scriptId);
        hashMap.put("userId", userId);
        // The context's videoId is sent under the key vid.
        hashMap.put("vid", videoId);
        hashMap.put("nodeId", nodeId);
        hashMap.put("assetsChange", assetsChange);
        if (preview != null) {
            hashMap.put("isPreview", preview);
        }
        AppMonitor2.sendRequest(AppMonitor2.buildRequestWithOptions("mtop.youku.hudong.asset.add", "1.0", hashMap, null), listener);
    }

    /**
     * Builds the key map from a JSON array: entries with a missing or empty key are skipped, and a
     * later entry with a repeated key replaces the earlier one. Example:
     * [{key:coin,n:3},{key:""},{key:coin,n:5}] gives {coin: the n:5 object}. A null array gives
     * null, an empty one an empty map.
     */
    public static HashMap<String, Map<String, Object>> translateUserAssets(JSONArray userAssets) {
        if (userAssets == null) {
            return null;
        }
        HashMap<String, Map<String, Object>> hashMap = new HashMap<>();
        for (int i = 0; i < userAssets.size(); i++) {
            JSONObject asset = userAssets.getJSONObject(i);
            String key = asset.getString("key");
            if (!TextUtils.isEmpty(key)) {
                hashMap.put(key, asset);
            }
        }
        return hashMap;
    }

    public void setValue(String key, String value) {
    }

    public void getGoods() {
    }

    /**
     * Looks only in the LRU, with no fallback to mPlayHistory; a hit also counts as a use for
     * eviction order.
     */
    public PlayHistory getPlayHistory(String chapterId) {
        return this.mPlayHistoryDTOMap.get(chapterId);
    }
}
