/*
 * A detail-page component that loads more of its own content on demand and appends it as new
 * items. requestMoreData checks several guards, marks a load as running and sends the session and
 * scene parameters. The request runs either on a task executor or on the calling thread. On
 * success the response becomes a node that re-initialises this component's properties, and its
 * children are turned into items on the DOM thread. The UI thread then refreshes the list, clears
 * the running flag and posts a data-updated event. Each response outcome clears the running flag
 * through notifyRequestMoreDataFinish, and the component also caches the video id from
 * videoChanged messages.
 */
package com.youku.newdetail.cms.framework.component;

import android.os.Looper;

import cms.callback.ResponseListener;
import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.DowngradePresetLoader;
import app.detail.switches.DetailFeatureSwitches;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailHsComponent extends DetailComponent {
    private static final String TAG = "DetailHsComponent";
    /**
     * Set when a load starts and cleared only through notifyRequestMoreDataFinish; while it is
     * set, further requestMoreData calls return at once.
     */
    private boolean mRequestMoreRunning;
    /** videoChanged消息中携带的视频Id */
    private String mVideoId;

    public DetailHsComponent(IContext pageContext) {
        super(pageContext);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "DetailHsComponent() - context:" + pageContext);
        }
    }

    public DetailHsComponent(IContext pageContext, Node property) {
        super(pageContext, property);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "DetailHsComponent() - context:" + pageContext + " node:" + property);
        }
        // Only this constructor sets up the request builder; the single-argument constructor does
        // not call initRequestBuilder.
        initRequestBuilder();
    }

    private void initRequestBuilder() {
        // If the page bundle carries no pageParams, no builder is set here and requestMoreData
        // returns before sending anything.
        DetailPageParams pageParams = (DetailPageParams) getPageContext().getBundle().get("pageParams");
        if (pageParams != null) {
            setRequestBuilder(new DetailPageDataRequestBuilder(pageParams).setAllowIgnoreHistParam(true));
        }
    }


    /**
     * detail page: 广播数据刷新事件
     */
    public void broadcastDataChanged() {
        EventBus eventBus = getPageContext().getEventBus();
        Event event = new Event("kubus://detail_data_updated");
        Node node = getProperty();
        // The payload carries the node's level, type and id plus the component itself, so
        // receivers can tell which node changed. The map grows past its initial capacity as
        // needed.
        Map<String, Object> map = new HashMap<>(3);
        map.put("node_level", node.getLevel());
        map.put("node_type", node.getType());
        map.put("node_id", node.getId());
        map.put("action_component", this);
        event.data = map;
        eventBus.post(event);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "broadcastDataChanged() - sending broadcast");
        }
    }

    public String getVideoId() {
        return mVideoId;
    }

    private void innerRequestMoreData(final Map<String, Object> params) {
        // With the async switch off, the request is built and sent on whatever thread called
        // requestMoreData.
        if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
            DetailTaskExecutor.submitTask("detail_component_refresh", TaskType.CPU, Priority.IMMEDIATE,
                    new Runnable() {
                        @Override
                        public void run() {
                            syncRequestMoreData(params);
                        }
                    });
        } else {
            syncRequestMoreData(params);
        }
    }

    /** detail page: 拉数据 */
    private void syncRequestMoreData(Map<String, Object> params) {
        // The callback sends a successful response to requestMoreDataSuccess and any other
        // response to requestMoreDataFailed; both end by clearing the running flag.
        DowngradePresetLoader.requestWithPresetFallback(createRequest(params),
                new ResponseListener() {
                    @Override
                    public void onResponse(IResponse response) {
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "onResponse() - ret code:" + response.getRetCode()
                                    + " ret message:" + response.getRetMessage());
                        }
                        if (response.isSuccess()) {
                            requestMoreDataSuccess(response);
                        } else {
                            requestMoreDataFailed();
                        }
                    }
                }
        );
    }

    public void notifyRequestMoreDataFinish() {
        // The flag is cleared directly on the main thread; from any other thread the write is
        // posted to the UI thread, so clearing always happens on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mRequestMoreRunning = false;
        } else {
            mPageContext.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mRequestMoreRunning = false;
                }
            });
        }
    }

    @Override
    public boolean onMessage(String action, Map data) {
        if ("videoChanged".equals(action)) {
            // The id is stored before the message is passed to the superclass. Any other action
            // leaves mVideoId unchanged.
            mVideoId = (String) data.get("videoId");
        }
        return super.onMessage(action, data);
    }

    @Override
    public void requestMoreData() {
        // The first three guards return silently and leave the running flag as it is. A refused
        // request at the next guard still calls notifyRequestMoreDataFinish.
        if (isRefreshing()) {
            return;
        }
        if (mRequestMoreRunning) {
            return;
        }
        if (getRequestBuilder() == null) {
            return;
        }
        if (!allowRequestData()) {
            notifyRequestMoreDataFinish();
            return;
        }

        IContext pageContext = getPageContext();
        if (pageContext.getBundle() != null) {
            DetailPageParams pageParams = (DetailPageParams) pageContext.getBundle().get("pageParams");
            // When every video id is empty, an alarm is reported and the method returns before the
            // flag is set, so a later call may try again.
            if (pageParams != null && pageParams.isAllVideoIdEmpty()) {
                DetailUtils.reportMissingVideoIdAlarm(TAG, "requestMoreData", "allId is empty");
                return;
            }
        }

        // The flag is set before dispatch, so a second call while this load is in flight stops at
        // the running check.
        mRequestMoreRunning = true;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "loadMore() - loading more");
        }
        Map<String, Object> params = new HashMap<>(2);
        // The component's current session is sent as nextSession, and the scene is added only when
        // it is non-null.
        String session = mProperty.getSession();
        String scene = mProperty.getScene();
        params.put("nextSession", session);
        if (scene != null) {
            params.put("scene", scene);
        }
        innerRequestMoreData(params);
    }

    public void requestMoreDataFailed() {
        notifyRequestMoreDataFinish();
    }

    public void requestMoreDataSuccess(IResponse response) {
        JSONObject data = DetailUtil.parseBusinessData(response.getRawData());
        if (data == null) {
            TLog.loge("DetailPage", TAG, "requestSuccess() - no component, session:" + mProperty.getSession() + " scene:" + mProperty.getScene());
            notifyRequestMoreDataFinish();
            return;
        }
        // A null node is recorded as type -1 so the error report can still show which nested type
        // was involved.
        Node nestedCompNode = DebugModule.parseNodeFromJson(data);
        int originalNodeType = getType();
        int nestedCompType = nestedCompNode == null ? -1 : nestedCompNode.getType();
        Exception innerE = null;
        try {
            // initProperties replaces this component's property with the fetched node. If it
            // throws, debuggable builds pass both types and the exception to errorThrow, and every
            // build stops and clears the running flag.
            initProperties(nestedCompNode);
        } catch (Exception e) {
            innerE = e;
        }
        if (DebugConfig.isDebuggable() && innerE != null) {
            errorThrow(originalNodeType, nestedCompType, innerE);
        }
        if (innerE != null) {
            notifyRequestMoreDataFinish();
            return;
        }

        // These are the children of the property just re-initialised from the response, not the
        // ones held before the request.
        List<Node> children = getProperty().getChildren();
        if (children == null || children.isEmpty()) {
            notifyRequestMoreDataFinish();
            return;
        }
        // Each child is appended after the current last item. A child whose item creation throws
        // is printed and skipped, so the remaining children are still added.
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                for (Node childNode : children) {
                    ModuleCreateInfo createInfo = new ModuleCreateInfo<>(mPageContext);
                    createInfo.node = childNode;
                    createInfo.type = childNode.getType();
                    try {
                        ComponentItem item = createItem(createInfo);
                        addItem(mItems.size(), item);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
                // 通知连播数据已失效
                notifyPlayContinuouslyDataDirty(mPageContext);

                // detail page: ui线程刷新
                mPageContext.runOnUIThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (Logger2.debugEnabled) {
                                    Logger2.logVerbose(TAG, "notifyDataSetChanged()");
                                }
                                // The list is refreshed before the flag is cleared and the event
                                // is posted, so listeners of the event see the new items.
                                safeNotifyDataSetChanged();
                                notifyRequestMoreDataFinish();
                                broadcastDataChanged();
                            }
                        }
                );
            }
        });
    }
}
