/*
 * Starts a resource preload for an interactive node and reports its outcome to monitoring. preLoad
 * reads the list from the node's data, hands it as a JSON string to a PreloadTask, and the task's
 * callback times the run and commits either a node-level or a page-level stat through the monitor
 * classes. The engine is held only weakly, so stats are dropped once it has been collected.
 */
package com.youku.player2.plugin.interactive;

import android.text.TextUtils;

import app.interact.engine.InteractiveEngine;
import app.interact.engine.InteractiveNode;
import app.interact.engine.NodePreLoader;
import app.interact.log.EngineLog;
import homebottomnav.util.AppMonitor2;
import common.app.preload.core.task.PreloadCallback;
import common.app.preload.core.task.PreloadCreator;
import common.app.preload.core.task.PreloadResult;
import common.app.preload.core.task.PreloadTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.interact.core.model.InteractiveComponentProperty;
import com.youku.player2.plugin.interactive.monitor.InteractiveNodePreloadMonitor;
import com.youku.player2.plugin.interactive.monitor.InteractivePagePreloadMonitor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public class PreLoaderImpl implements NodePreLoader {

    /**
     * Weak so a pending preload callback does not keep the engine alive; both stat senders return
     * quietly when it is gone.
     */
    private WeakReference<InteractiveEngine> mEngineWeakReference;

    public PreLoaderImpl(InteractiveEngine engine) {
        mEngineWeakReference = new WeakReference<InteractiveEngine>(engine);
    }

    @Override
    public void preLoad(final InteractiveNode node) {
        if (node == null || node.nodeProperty == null) {
            EngineLog.logWarning("preLoadUrl node data wrongful");
            return;
        }
        // Stays empty when no usable list is found, which ends the call before any task is
        // created.
        String jsonObject = "";
        // 默认是页面的预加载
        boolean isNode = false;
        JSONObject data = node.nodeProperty.getData();
        // The two keys are exclusive: if preLoadList exists but is null or empty, preLoadListStr
        // is not consulted. For example, data with preLoadList [] and a non-empty preLoadListStr
        // leaves jsonObject empty and the method returns.
        if (data.containsKey("preLoadList")) {
            JSONArray preloadObject = data.getJSONArray("preLoadList");
            if (preloadObject != null && preloadObject.size() > 0) {
                jsonObject = preloadObject.toJSONString();
                // 节点的预加载
                isNode = true;
            }
        }
        else if (data.containsKey("preLoadListStr")) {
            // A string list is passed through as is and keeps isNode false, so its result is
            // reported as a page stat.
            jsonObject = data.getString("preLoadListStr");
        }
        // Copied to a final local so the anonymous callback can read it.
        final boolean finalIsNode = isNode;
        if (TextUtils.isEmpty(jsonObject)) {
            return;
        }
        TLog.logd("ICE>>", "PreLoaderImpl",
            "PreLoaderImpl:start preload");
        if (EngineLog.debugEnabled) {
            TLog.logd("ICE>>", "PreLoaderImpl",
                "------json:".concat(jsonObject));
        }
        // Captured before the task starts; the callback subtracts it to get the elapsed preload
        // time.
        final long startTime = System.currentTimeMillis();
        PreloadCreator creator = PreloadCreator.getInstance();
        AppMonitor2.log("PreloadCreator create data=" + jsonObject);
        PreloadTask task = new PreloadTask(jsonObject, creator.loader);
        // Connect and read limits and the retry count are fixed per task here, before start().
        task.connectTimeOut = 3000;
        task.readTimeOut = 30000;
        task.retryCount = 2;
        task.callback = new PreloadCallback<PreloadResult>() {
            @Override
            public final void onHappen(PreloadResult result) {
                if (result.success) {
                    TLog.logd("ICE>>", "PreLoaderImpl",
                        "PreLoaderImpl:onSuccess");
                }
                else {
                    TLog.logd("ICE>>", "PreLoaderImpl",
                        "PreLoaderImpl:failed");
                }
                if (EngineLog.debugEnabled) {
                    Iterator it = result.files.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry next = (Map.Entry) it.next();
                        TLog.logd(
                            "ICE>>",
                            "PreLoaderImpl",
                                "PreLoaderImpl: key=" + (String) next.getKey() + " value="
                                    + (String) next.getValue());
                        String fromFile = "file://" + ((String) next.getValue());
                        File file = new File(fromFile);
                        File file2 = new File((String) next.getValue());
                        TLog.logd("ICE>>", "PreLoaderImpl",
                                "PreLoaderImpl: file1=" + file.exists() + " file2" + file2.exists());
                    }
                }
                try {
                    // Elapsed time narrowed to int; for example a start at 1000 and a callback at
                    // 1450 gives 450.
                    int diffTs = (int)(System.currentTimeMillis() - startTime);
                    String msg = "";
                    String status = "";
                    if (result.success) {
                        status = "success";
                    }
                    else {
                        status = "fail";
                    }

                    // The preload count is derived as failures plus successes, e.g. 3 failed and 7
                    // succeeded gives 10, reported alongside the task's resourceCount.
                    int preloadCount = result.failCount + result.successCount;
                    // msg is the component entry when the component property has the expected type
                    // and stays empty otherwise; it is reported in the url dimension.
                    if (node != null && node.nodeProperty != null
                            && node.nodeProperty.getComponentProperty() instanceof InteractiveComponentProperty) {
                        InteractiveComponentProperty p =
                                (InteractiveComponentProperty)node.nodeProperty.getComponentProperty();
                        msg = p.entry;
                    }
                    // Node stats also carry the node's identifiers; page stats carry only engine
                    // context.
                    if (finalIsNode) {
                        sendPreloadNodeStat(node, diffTs, result.resourceCount,
                            result.successCount, result.failCount, preloadCount, status, msg);
                    }
                    else {
                        sendPreloadPageStat(diffTs, result.resourceCount, result.successCount,
                            result.failCount,
                            preloadCount, status, msg);
                    }
                }
                catch (Exception e) {
                    // Any failure while building or sending stats is printed and swallowed so it
                    // cannot escape the preload callback.
                    e.printStackTrace();
                }
            }
        };
        task.start();
    }

    private void sendPreloadPageStat(int diffTs, int resourceCount, int successCount,
                                     int failCount,
                                     int preloadCount, String status, String url) {
        // Both senders create a fresh monitor per report; the monitor's static flag handles
        // one-time registration.
        if (mEngineWeakReference == null) {
            return;
        }
        InteractiveEngine engine = mEngineWeakReference.get();
        if (engine == null) {
            return;
        }
        InteractivePagePreloadMonitor pagePreloadMonitor = new InteractivePagePreloadMonitor();
        pagePreloadMonitor.commit(engine, diffTs, resourceCount, successCount, failCount,
                preloadCount, status,
                url);
    }

    private void sendPreloadNodeStat(InteractiveNode node, int diffTs, int resourceCount,
                                     int successCount,
                                     int failCount, int preloadCount, String status, String url) {
        if (mEngineWeakReference == null) {
            return;
        }

        InteractiveEngine engine = mEngineWeakReference.get();
        if (engine == null) {
            return;
        }

        InteractiveNodePreloadMonitor preloadMonitor = new InteractiveNodePreloadMonitor();

        preloadMonitor.commit(engine, node, diffTs, resourceCount, successCount, failCount,
                preloadCount, status,
                url);
    }
}
