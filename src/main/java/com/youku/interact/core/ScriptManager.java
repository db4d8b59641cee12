/*
 * Fetches interactive-video scripts per chapter, keeps the parsed results in a memory cache keyed
 * by chapter id, and builds node, chapter-list and script views from that cache. load and preLoad
 * are the only paths that fill the cache. Each sends a request and, once the response arrives,
 * parses the nested "data" object, checks the script version against the engine's, stores the
 * result and reports success or a numeric failure code to the listener. getNodeProperty,
 * getChapterInfoList, getScript and getStartNodeProperty only read the cache, so they return null
 * for any chapter that has not been loaded successfully. A static helper walks the node graph from
 * one node and logs each node it reaches.
 */
package com.youku.interact.core;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import homebottomnav.util.AppMonitor2;
import app.interact.engine.EngineContext;
import app.interact.engine.SuccessListener;
import interact.chapter.ChapterInfo;
import app.interact.log.EngineLog;
import common.cache.ApiDataCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.model.ComponentProperty;
import com.youku.interact.core.model.ConditionComponentProperty;
import com.youku.interact.core.model.EventProperty;
import com.youku.interact.core.model.InteractiveComponentProperty;
import com.youku.interact.core.model.InteractiveScriptProperty;
import com.youku.interact.core.model.NodeProperty;
import com.youku.interact.core.model.VideoComponentProperty;
import com.youku.interact.core.model.dto.ChapterInfoDTO;
import com.youku.interact.core.model.dto.ComponentDTO;
import com.youku.interact.core.model.dto.EventDTO;
import com.youku.interact.core.model.dto.InteractiveScriptDTO;
import com.youku.interact.core.model.dto.NodeEntityDTO;
import com.youku.interact.core.model.dto.ScriptApiDataDTO;
import com.youku.interact.core.model.dto.Version;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

public class ScriptManager {

    private static final String TAG = "IE>>>Engine";

    private final EngineContext mEngineContext;
    /**
     * Parsed scripts keyed by chapter id, the only state shared between the loading methods and
     * the getters. The constructor argument 12 is passed to ApiDataCache as given.
     */
    private final ApiDataCache<String, ScriptApiDataDTO> mApiDataDTOMap = new ApiDataCache<>(12);

    /**
     * The script version this engine supports. A script whose version compares above this one is
     * rejected with code 100003.
     */
    private Version ENGINE_VERSION = new Version("1", "1");

    public ScriptManager(final EngineContext engineContext) {
        mEngineContext = engineContext;
    }

    /**
     * Returns ENGINE_VERSION.compareTo(scriptVersion), so callers treat a negative value as a
     * script newer than the engine can run.
     */
    private int checkVersion(final Version scriptVersion) {
        return ENGINE_VERSION.compareTo(scriptVersion);
    }

    /**
     * Reports to the listener through onSuccess or onFailed. The network branch reports from
     * inside the request callback, after this method has already returned.
     */
    public void load(
        final String chapterId,
        final SuccessListener listener ) {
        if (EngineLog.enabled) {
            EngineLog.debug("IVE>>>Engine", MiscUtils.concat("load() - chapterId:", chapterId));
        }

        // An empty or null id fails at once with code 190001, before the cache or the network is
        // touched.
        if (TextUtils.isEmpty(chapterId)) {
            EngineLog.error(TAG, MiscUtils.concat("load() - invalid chapterId:", chapterId));
            listener.onFailed(190001, "\u53c2\u6570\u9519\u8bef");
            return;
        }

        // A cache hit succeeds without a request, so a chapter is fetched again only when its
        // entry is missing from the cache.
        final ScriptApiDataDTO cache = mApiDataDTOMap.get(chapterId);
        if (cache != null) {
            // 内存中有脚本, 直接回调成功
            EngineLog.debug("IVE>>>Engine", "ScriptManager >>> load() >> load cache data ");
            listener.onSuccess();
            return;
        }

        // The context's scriptVersion is sent only when the requested chapter is the context's
        // current chapter. Any other chapter is requested with a null version.
        AppMonitor2.requestScript(
            chapterId,
            TextUtils.equals(chapterId, mEngineContext.chapterId) ? mEngineContext.scriptVersion : null,
            mEngineContext.preview,
            mEngineContext.getUserId(),
            new RequestCallback() {
                @Override
                public void onFinished(final RequestResult mtopResult, final Object o) {
                    // A null response or a response that is not API-successful falls through to
                    // the else branch below and reports code 100001.
                    final MtopResponse response = mtopResult.response;
                    if (response != null && response.isApiSuccess()) {

                        byte[] bytes = response.getBytedata();
                        // A null or zero-length body is reported as code 100004, the same code
                        // used when the JSON lacks the expected objects.
                        if (bytes != null && bytes.length != 0) {
                            // 如存在则导出响应, 并以本地脚本文件替换响应
                            final String scriptDumpFile = "/sdcard/dump-script.json";
                            final String scriptFile = "/sdcard/script.json";
                            // If the dump file already exists, the raw response bytes are written
                            // into it. The check only tests for the file, so writing starts only
                            // once the file has been created.
                            if (AppMonitor2.exists(scriptDumpFile)) {
                                AppMonitor2.saveFile(scriptDumpFile, bytes);
                            }
                            // If the local script file exists, its content replaces the network
                            // bytes. Everything parsed from here on, including the version check
                            // and the cached entry, then comes from that file.
                            if (AppMonitor2.exists(scriptFile)) {
                                bytes = AppMonitor2.readFile(scriptFile);
                            }

                            // The script sits two levels deep, in resultJson.data.data. A missing
                            // object at any level skips the try block and reaches the code 100004
                            // failure below.
                            final JSONObject resultJson = JSON.parseObject(new String(bytes));
                            if (resultJson != null) {
                                final JSONObject dataJson = resultJson.getJSONObject("data");
                                if (dataJson != null) {
                                    final JSONObject dataJson2 = dataJson.getJSONObject("data");
                                    if (dataJson2 != null) {
                                        try {
                                            final ScriptApiDataDTO scriptApiDataDTO = JSON.toJavaObject(dataJson2, ScriptApiDataDTO.class);
                                            if (EngineLog.enabled) {
                                                EngineLog.debug(TAG, "load() - chapterId:" + scriptApiDataDTO.chapterId + " scriptApiDataDTO:" + scriptApiDataDTO);
                                            }

                                            // The version is read from hdScriptJson, so a response
                                            // without hdScriptJson throws here and is reported by
                                            // the generic catch as code 100005.
                                            final Version version = scriptApiDataDTO.hdScriptJson.version;
                                            // When the check fails, the method returns before the
                                            // put, so a script that is too new is never cached and
                                            // every later load requests it again.
                                            if (checkVersion(version) < 0) {
                                                EngineLog.error(TAG, "onFinished() - engine version:" + ENGINE_VERSION + " script version:" + version);
                                                listener.onFailed(100003, "\u60a8\u7684\u5ba2\u6237\u7aef\u7248\u672c\u8fc7\u4f4e " + version + ",\u8bf7\u5347\u7ea7\u81f3\u6700\u65b0\u7248\u672c");
                                                return; // 不抛异常，直接就走回调了
                                            }

                                            // 成功回调
                                            mApiDataDTOMap.put(scriptApiDataDTO.chapterId, scriptApiDataDTO);
                                            // The DTO is stored under the chapterId taken from the
                                            // parsed response, not the requested one, and before
                                            // this call. A listener that reads the cache inside
                                            // onSuccess therefore finds the entry when the two ids
                                            // match.
                                            listener.onSuccess();
                                            return;
                                        } catch (JSONException e) {
                                            // JSON mapping errors get their own code, 100002.
                                            // Every other exception goes to the next catch with
                                            // code 100005.
                                            EngineLog.error(TAG, "requestInteractiveVideoScriptAsync - JSONException :" + e);
                                            listener.onFailed(100002, "\u811a\u672c\u89e3\u6790\u5931\u8d25, \u65e0\u6cd5\u89c2\u770b");
                                            return;
                                        } catch (Exception e) {
                                            EngineLog.error(TAG, MiscUtils.concatError("requestInteractiveVideoScriptAsync - Exception :", e));
                                            listener.onFailed(100005, "\u672a\u77e5\u5f02\u5e38");
                                            return;
                                        }
                                    }
                                }
                            }

                            // Reached only when resultJson, data or the inner data object is null,
                            // because every path inside the try block returns.
                            EngineLog.error(TAG, "load() - failed to parse data");
                            listener.onFailed(100004, "\u811a\u672c\u5173\u952e\u4fe1\u606f\u7f3a\u5931, \u65e0\u6cd5\u89c2\u770b");
                        }
                        else {
                            EngineLog.error(TAG, "load() - no data bytes");
                            listener.onFailed(100004, "\u811a\u672c\u5173\u952e\u4fe1\u606f\u7f3a\u5931, \u65e0\u6cd5\u89c2\u770b");
                        }
                    }
                    else {
                        // The logged cause is either "no response" or the server's return code
                        // followed by its message.
                        EngineLog.error(TAG, MiscUtils.builder("load() - ").append(response == null ? "no response" : response.getRetCode() + " " + response.getRetMsg()).toString());
                        listener.onFailed(100001, "\u4e0b\u8f7d\u4e92\u52a8\u811a\u672c\u5931\u8d25, \u65e0\u6cd5\u89c2\u770b");
                    }
                }
            });
    }



    /**
     * Follows the same cache check, request, parse, version check and store sequence as load,
     * without the local dump and override files. It also has no separate JSONException branch, so
     * mapping errors here report code 100005 instead of 100002.
     */
    public void preLoad(final String chapterId,
                        final SuccessListener listener )
    {
        if(TextUtils.isEmpty(chapterId)){
            EngineLog.error("IVE>>>Engine", MiscUtils.concat("ScriptManager >>> preLoad() >> invalid chapterId:" , chapterId));
            listener.onFailed(190001, "\u53c2\u6570\u9519\u8bef");
            return ;
        }

        // A cached chapter succeeds at once, so preloading and then loading the same chapter sends
        // a single request.
        final ScriptApiDataDTO cache = mApiDataDTOMap.get(chapterId);
        if( cache != null ){
            EngineLog.error("IVE>>>Engine", MiscUtils.concat("ScriptManager >>> preLoad() >> already cached！！" , chapterId));
            listener.onSuccess() ;
            return ;
        }

        // The version argument follows the same rule as load: the context's scriptVersion only for
        // the context's current chapter, otherwise null.
        AppMonitor2.requestScript(
            chapterId,
            TextUtils.equals(chapterId, mEngineContext.chapterId) ? mEngineContext.scriptVersion : null,
            mEngineContext.preview,
            mEngineContext.getUserId(),
            new RequestCallback() {
                @Override
                public void onFinished(final RequestResult mtopResult, final Object o) {
                    final MtopResponse response = mtopResult.response;
                    if (response != null && response.isApiSuccess()) {
                        final byte[] bytes = response.getBytedata();
                        if (bytes != null && bytes.length != 0) {
                            final JSONObject resultJson = JSON.parseObject(new String(bytes));
                            if (resultJson != null) {
                                final JSONObject dataJson = resultJson.getJSONObject("data");
                                if (dataJson != null) {
                                    final JSONObject dataJson2 = dataJson.getJSONObject("data");
                                    if (dataJson2 != null) {
                                        try {
                                            // A failed version check calls onFailed and leaves the
                                            // cache unchanged. Only the else branch stores the DTO
                                            // and reports success.
                                            final ScriptApiDataDTO scriptApiDataDTO = JSON.toJavaObject(dataJson2, ScriptApiDataDTO.class);
                                            // 检测客户端引擎是否支持接口的数据
                                            final Version version = scriptApiDataDTO.hdScriptJson.version;
                                            if( checkVersion(version) < 0){
                                                listener.onFailed(100003, "\u60a8\u7684\u5ba2\u6237\u7aef\u7248\u672c\u8fc7\u4f4e " + version + ",\u8bf7\u5347\u7ea7\u81f3\u6700\u65b0\u7248\u672c");
                                                EngineLog.error("IVE>>>Engine", "ScriptManager >>> preLoad() >> engine version:" + ENGINE_VERSION + " script version: " + version);
                                            }else{
                                                mApiDataDTOMap.put(scriptApiDataDTO.chapterId, scriptApiDataDTO);
                                                EngineLog.error("IVE>>>Engine", "ScriptManager >>> preLoad() >> success preload data : " + scriptApiDataDTO.chapterId);
                                                listener.onSuccess() ;
                                            }
                                        } catch (Exception e) {
                                            // Catches any exception from mapping, from a missing
                                            // hdScriptJson or from the put. The failure is
                                            // reported as code 100005 and the stack trace is
                                            // printed.
                                            EngineLog.error("IVE>>>Engine", MiscUtils.builder("ScriptManager >>> preLoad() >> 未知异常！").append(chapterId).toString());
                                            listener.onFailed(100005, "\u672a\u77e5\u5f02\u5e38");
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                }
                            }
                            // Reached only when one of the nested JSON objects is null, because
                            // the return after the try block ends every path that reached it.
                            listener.onFailed(100004, "\u811a\u672c\u5173\u952e\u4fe1\u606f\u7f3a\u5931, \u65e0\u6cd5\u89c2\u770b");
                            EngineLog.error("IVE>>>Engine", "ScriptManager >>> preLoad() >> failed to parse data ");
                        }
                        else { // 没有数据
                            EngineLog.error("IVE>>>Engine", "ScriptManager >>> preLoad() >> no data bytes ");
                            listener.onFailed(100004, "\u811a\u672c\u5173\u952e\u4fe1\u606f\u7f3a\u5931, \u65e0\u6cd5\u89c2\u770b");
                        }
                    }
                    else{ // 请求失败
                        // As in load, the log shows either "no response" or the server's return
                        // code and message, and the listener receives code 100001.
                        EngineLog.error("IVE>>>Engine", MiscUtils.builder("ScriptManager >>> preLoad() >> request failed : ").append(response == null ? "no response" : response.getRetCode() + " " + response.getRetMsg()).toString());
                        listener.onFailed(100001, "\u4e0b\u8f7d\u4e92\u52a8\u811a\u672c\u5931\u8d25, \u65e0\u6cd5\u89c2\u770b");
                    }
                }
            });
    }







    // 获取节点属性
    public NodeProperty getNodeProperty(
        final String chapterId,
        final String nodeId) {
        // Returns null when the id is empty, the chapter is not cached, the script has no
        // hdScriptJson, or the node id is missing from nodeEntities. A node whose component cannot
        // be resolved is still returned, only without a component property.
        if (EngineLog.enabled) {
            EngineLog.debug(TAG, MiscUtils.concatFour("getNodeProperty() - chapterId:", chapterId, " nodeId:", nodeId));
        }

        if (TextUtils.isEmpty(chapterId)) {
            EngineLog.error(TAG, MiscUtils.concat("getNodeProperty() - no script, chapterId:", chapterId));
            return null;
        }

        final ScriptApiDataDTO scriptApiDataDTO = mApiDataDTOMap.get(chapterId);
        if (scriptApiDataDTO == null) {
            EngineLog.error(TAG, MiscUtils.concat("getNodeProperty() - no script, chapterId:", chapterId));
            return null;
        }
        final InteractiveScriptDTO hdScriptJson = scriptApiDataDTO.hdScriptJson;
        if (hdScriptJson == null) {
            EngineLog.error(TAG, MiscUtils.concat("getNodeProperty() - no script, chapterId:", chapterId));
            return null;
        }

        // 生成新节点
        final Map<String, NodeEntityDTO> nodeEntities = hdScriptJson.nodeEntities;

        // Each node type reads its component from its own map, looked up by the node's
        // componentId. Event components are only read for video nodes.
        final Map<String, ComponentDTO> videoComponents = hdScriptJson.videoComponents;
        final Map<String, ComponentDTO> interactiveComponents = hdScriptJson.interactiveComponents;
        final Map<String, ComponentDTO> conditionComponents = hdScriptJson.conditionComponents;
        final Map<String, ComponentDTO> eventComponents = hdScriptJson.eventComponents;
        // Stays null on every path that logs an error inside the switch, so a missing map or
        // component leaves the node without a component rather than failing.
        ComponentProperty componentProp = null;

        // Resolve node properties
        final NodeEntityDTO nodeEntityDTO = nodeEntities.get(nodeId);
        if (nodeEntityDTO == null) {
            EngineLog.error(TAG, MiscUtils.concat("getNodeProperty() - no node, nodeId:", nodeId));
            return null;
        }
        // The switch below branches on nodeProp.getType(). Only "condition", "video" and
        // "interactive" resolve a component; any other type is logged and left without one.
        final NodeProperty nodeProp = new NodeProperty(nodeEntityDTO);
        Map<String, EventProperty> eventProps = null;

        // Resolve component properties
        final String componentId = nodeEntityDTO.componentId;
        switch (nodeProp.getType()) {
            case "condition": {
                // ConditionComponent
                if (conditionComponents == null) {
                    EngineLog.error(TAG, "getNodeProperty() - no interactive component");
                    break;
                }
                final ComponentDTO componentDTO = conditionComponents.get(componentId);
                if (componentDTO == null) {
                    EngineLog.error(TAG, MiscUtils.concat("getNodeProperty() - failed to find condition component:", componentId));
                    break;
                }
                componentProp = new ConditionComponentProperty(componentDTO);
                break;
            }
            case "video": {
                // VideoComponent
                if (videoComponents == null) {
                    EngineLog.error(TAG, "getNodeProperty() - no video component");
                    break;
                }
                final ComponentDTO componentDTO = videoComponents.get(componentId);
                if (componentDTO == null) {
                    EngineLog.error(TAG, MiscUtils.concat("getNodeProperty() - failed to find video component:", componentId));
                    break;
                }
                componentProp = new VideoComponentProperty(componentDTO);
                // Only video nodes carry event properties. Each key in the node's event map
                // becomes a key in eventProps.
                final Map<String, EventDTO> events = nodeEntityDTO.event;
                if (events != null && !events.isEmpty()) {
                    eventProps = new HashMap<>(events.size());
                    for (final Map.Entry<String, EventDTO> ent : events.entrySet()) {
                        // Event component keys are strings, so the event's componentId is
                        // converted with String.valueOf before the lookup.
                        final ComponentDTO componentDTO2 = eventComponents.get(String.valueOf(ent.getValue().componentId));
                        if (componentDTO2 != null) {
                            eventProps.put(ent.getKey(),
                                    new EventProperty(ent.getValue(), componentDTO2));
                        }
                        else {
                            // An event without a matching component is skipped, so eventProps can
                            // hold fewer entries than the node has events. For example, events a→5
                            // and b→7 with only component "5" present yield just a.
                            EngineLog.error(TAG, MiscUtils.builder(" find no event component with ").append(ent.getValue().componentId).toString());
                        }
                    }
                }
                break;
            }
            case "interactive": {
                // InteractiveComponent
                if (interactiveComponents == null) {
                    EngineLog.error(TAG, "getNodeProperty() - no interactive component");
                    break;
                }
                final ComponentDTO componentDTO = interactiveComponents.get(componentId);
                if (componentDTO == null) {
                    EngineLog.error(TAG, MiscUtils.concat("getNodeProperty() - failed to find interactive component:", componentId));
                    break;
                }
                componentProp = new InteractiveComponentProperty(componentDTO);
                break;
            }
            default:
                EngineLog.error(TAG, "getNodeProperty() - component type error");
        }
        // Setters run only for non-null values, so a node with no component or events keeps
        // whatever NodeProperty initialised from the DTO.
        if (componentProp != null) {
            nodeProp.setComponentProperty(componentProp);
        }
        if (eventProps != null) {
            nodeProp.setEventProperties(eventProps);
        }

        return nodeProp;
    }

    // 获取章节列表属性
    public List<ChapterInfo> getChapterInfoList(
        final String chapterId) {
        // Returns null for an empty id, an uncached chapter, or a cached script with a null or
        // empty chapter list. Otherwise it returns a new list wrapping each ChapterInfoDTO in
        // order.
        if (EngineLog.enabled) {
            EngineLog.debug(TAG, MiscUtils.concat("getChapterInfoListByChapterId() - chapterId:", chapterId));
        }

        if (TextUtils.isEmpty(chapterId)) {
            EngineLog.error(TAG, "getChapterInfoList() - no chapters, chapterId:" + chapterId + " apiDataDTO:null");
            return null;
        }

        final ScriptApiDataDTO scriptApiDataDTO = mApiDataDTOMap.get(chapterId);
        if (scriptApiDataDTO != null &&
            scriptApiDataDTO.chapters != null &&
            !scriptApiDataDTO.chapters.isEmpty()) {
            final List<ChapterInfoDTO> chapters = scriptApiDataDTO.chapters;
            // Presized to the DTO list, since exactly one ChapterInfo is added per chapter.
            final List<ChapterInfo> list = new ArrayList<>(chapters.size());
            for (final ChapterInfoDTO chapter : chapters) {
                list.add(new ChapterInfo(chapter));
            }

            return list;
        }

        // The log shows the cached DTO itself, which is null when the chapter was never loaded.
        EngineLog.error(TAG, "getChapterInfoList() - no chapters, chapterId:" + chapterId + " apiDataDTO:" + scriptApiDataDTO);
        return null;
    }

    // 获取互动脚本
    public InteractiveScriptProperty getScript(
        final String chapterId) {
        // Returns null for an empty or uncached id. Each call otherwise builds a new
        // InteractiveScriptProperty around the cached DTO.
        if (EngineLog.enabled) {
            EngineLog.debug(TAG, MiscUtils.concat("getScript() - chapterId:", chapterId));
        }
        if (!TextUtils.isEmpty(chapterId)) {
            final ScriptApiDataDTO scriptApiDataDTO = mApiDataDTOMap.get(chapterId);
            if (scriptApiDataDTO != null) {
                return new InteractiveScriptProperty(scriptApiDataDTO);
            }
        }

        return null;
    }

    // 获取脚本起始节点
    public NodeProperty getStartNodeProperty(
        final String scriptId) {
        // The parameter is used as a chapter id, both for the cache lookup and for the call to
        // getNodeProperty.
        if (EngineLog.enabled) {
            EngineLog.debug(TAG, MiscUtils.concat("getStartNodeProperty() - chapterId:", scriptId));
        }
        if (!TextUtils.isEmpty(scriptId)) {
            final ScriptApiDataDTO scriptApiDataDTO = mApiDataDTOMap.get(scriptId);
            if (scriptApiDataDTO != null) {
                final InteractiveScriptDTO hdScriptJson = scriptApiDataDTO.hdScriptJson;
                if (hdScriptJson != null) {
                    // Only the first id in entriesId is used. A null or empty list falls through
                    // to the error log and returns null.
                    final List<String> entries = hdScriptJson.entriesId;
                    if (entries != null && !entries.isEmpty()) {
                        return getNodeProperty(scriptId, entries.get(0));
                    }
                }
            }
        }
        EngineLog.error(TAG, MiscUtils.concat("getStartNodeProperty() - no script or entry, script id:", scriptId));
        return null;
    }


    /** 从某个节点开始, 递归遍历后续节点并输出日志 */
    public static void walkThroughNodeThree(ScriptManager scriptManager, String chapterId, NodeProperty nodeProperty) {
        // Starts with an empty visited set that all recursive calls share. The starting node
        // itself is not added to that set.
        walkThroughNodeThree(scriptManager, chapterId, nodeProperty, new HashSet<String>());
    }

    /**
     * Walks depth-first: it logs the node, then recurses into each next id the first time that id
     * is seen. Because the starting node is not in the set, a loop back to it logs it once more.
     * For example, A→B→A logs A, B, A, then stops because B is already marked.
     */
    private static void walkThroughNodeThree(ScriptManager scriptManager, String chapterId, NodeProperty nodeProperty, Set<String> visited) {
        if (nodeProperty == null) {
            return;
        }

        EngineLog.debug("IE>>>Engine", "walkThroughNode() - " + nodeProperty);

        List<String> nexts = nodeProperty.getNext();
        if (nexts != null) {
            for (String nextNodeId : nexts) {
                // Set.add returns false for an id already present, which stops repeated visits and
                // infinite recursion on cycles.
                if (!visited.add(nextNodeId)) {
                    continue;
                }
                // A next id that getNodeProperty cannot resolve is still marked visited. The
                // recursive call then returns at the null check without logging.
                NodeProperty next = scriptManager.getNodeProperty(chapterId, nextNodeId);
                walkThroughNodeThree(scriptManager, chapterId, next, visited);
            }
        }
    }
}
