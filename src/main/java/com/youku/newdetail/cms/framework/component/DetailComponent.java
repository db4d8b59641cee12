/*
 * Detail-page component that can re-fetch its own data when the page's video changes and rebuild
 * its item list from the response. A "videoChanged" message whose update types include this
 * component's property type leads to refreshData. That method writes the video id into the shared
 * page params, builds a request with the component's session and scene, and sends it either
 * directly or on a task executor. A successful response is parsed into a node tree, replaces the
 * properties and then the items on the DOM thread, and finally the adapter is notified on the UI
 * thread. A counter raised for each refresh and lowered on completion backs isRefreshing.
 */
package com.youku.newdetail.cms.framework.component;

import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.page.base.helper.ActivityDataFinder;
import app.main.detail.page.holder.ActivityDataHolder;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import lib.app.play.continuous.TLogReporter;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import cms.callback.ResponseListener;
import app.core.debug.api.config.DebugConfig;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailComponent extends GenericComponent<DetailBaseComponentValue> implements Serializable {
    private static final String TAG = "DetailComponent";
    /**
     * Number of refreshes started and not yet finished. It is raised in refreshData and lowered by
     * notifyRefreshFinish on the main thread, so each started request must end in exactly one
     * notifyRefreshFinish for isRefreshing to settle back to false.
     */
    private int mRefreshCount;
    private boolean mIsErrorData;
    /**
     * True only when a property is set and that property reports more data.
     */
    public boolean allowRequestData() {
        if (mProperty == null) {
            return false;
        }
        return mProperty.isMore();
    }

    public void requestMoreData() {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean loadMore() {
        return false;
    }

    public DetailComponent(IContext context) {
        super(context);
    }

    public DetailComponent(IContext context, Node data) {
        super(context, data);
        if (Logger2.DEBUG) {
            Logger2.logVerbose(TAG, MiscUtils
                    .stringBuilder("DetailComponent = ").append(getType()).toString());
        }
        // Marks this node's id dirty for the continuous-play reporter as soon as the component is
        // built, but only when that feature is on.
        if (data != null && DetailIntentParser.isPlayContinuouslyEnabled()) notifyPlayContinuouslyDataDirty(context, data.id);
    }

    @Override
    public boolean onMessage(String eventName, Map<String, Object> map) {
        if ("videoChanged".equals(eventName)) {
            // The message map is expected to carry the new video id and an ArrayList of component
            // types that need reloading.
            checkNeedRefresh((String) map.get("videoId"), (ArrayList) map.get("update_types"));
        } else if ("videoLanguageChange".equals(eventName)) {
            // nothing to do
        } else if ("cmsDestroy".equals(eventName)) {
            // On page teardown the component leaves the event bus. It returns true (handled) only
            // when a bus exists; otherwise the message falls through to the parent.
            if (getPageContext() != null && getPageContext().getEventBus() != null) {
                if (getPageContext().getEventBus().isRegistered(this)) {
                    getPageContext().getEventBus().unregister(this);
                }
                return true;
            }
        }
        return super.onMessage(eventName, map);
    }


    private void checkNeedRefresh(String videoId, ArrayList<Integer> updateTypes) {

        // Refreshes at most once, when this component's property type appears in the list. For
        // example, type 7 with updateTypes [3, 7, 7] triggers a single refresh at the first 7. A
        // null or empty list does nothing, and a failure reading the property type also skips the
        // refresh.
        if (updateTypes != null && !updateTypes.isEmpty()) {
            int type = 0;
            try {
                type = getProperty().getType();
            } catch (Throwable ignore) {
                return;
            }
            for (int refresh : updateTypes) {
                if (type == refresh) {
                    refreshData(videoId);
                    break;
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Reloads for the video id already stored in the page params. Missing params or an empty
        // id make it a no-op.
        DetailPageParams pageParams = (DetailPageParams) getPageContext().getBundle().get("pageParams");
        if (pageParams == null) {
            return;
        }
        String videoId = pageParams.videoId;
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        refreshData(videoId);
    }

    /**
     * Shared path for both refresh entry points. It writes the id into the page-wide params
     * object, so later reads of pageParams see the new video, and then starts the request.
     */
    private boolean refreshData(String videoId) {
        DetailPageParams pageParams = (DetailPageParams) getPageContext().getBundle().get("pageParams");
        if (pageParams == null) {
            return false;
        }
        if (TextUtils.isEmpty(videoId)) {
            DetailUtils.reportMissingVideoIdAlarm(TAG, "refreshData", "videoId is empty");
            return false;
        }
        pageParams.videoId = videoId;
        // When the switch is on and the page is a push or pugv context, the request source is
        // reset to the player intent's from value. If no intent data is reachable through the
        // activity holder, it is set to an empty string.
        if (DetailFeatureSwitches.getSmallRefreshClearSourceEnabled() && DetailUtil.isPushOrPugvContext(mPageContext)) {
            PlayerIntentData playIntentData = null;
            if (mPageContext != null && mPageContext.getEventBus() != null) {
                ActivityDataHolder holder = ActivityDataFinder.fromEventBus(mPageContext.getEventBus());
                if (holder != null && holder.getActivityData() != null && holder.getActivityData().getPropertyProvider() != null) {
                    playIntentData = holder.getActivityData().getPropertyProvider().getPlayerIntentData();
                }
            }
            pageParams.setSource(playIntentData==null?"":playIntentData.from);
        }
        // Counted before the request starts, so isRefreshing is already true while the request is
        // in flight.
        mRefreshCount++;
        // The builder is made from the params just updated, so it carries the new video id.
        setRequestBuilder(new DetailPageDataRequestBuilder(pageParams).setAllowIgnoreHistParam(true));

        Map<String, Object> map = new HashMap<>(2);
        // Session is always put in the map; scene only when it is non-null, so the map holds one
        // or two entries.
        String keySession = mProperty.getSession();
        String keyScene = mProperty.getScene();

        map.put("refreshSession",keySession);
        if(keyScene != null) map.put("scene",keyScene);
        innerRequest(map);
        return false;
    }

    private void innerRequest(final Map<String, Object> config) {
        // With async requests enabled, the call runs as a CPU task at immediate priority, so the
        // response callback may arrive off the main thread. notifyRefreshFinish handles either
        // case.
        if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
            Runnable runnableRequest = new Runnable() {
                @Override
                public void run() {
                    syncRequest(config);
                }
            };

            DetailTaskExecutor.submitTask("detail_component_refresh", TaskType.CPU, Priority.IMMEDIATE, runnableRequest);
        } else {
            syncRequest(config);
        }
    }

    private void syncRequest(final Map<String, Object> config) {
        request(createRequest(config), new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (DebugConfig.isDebug()) {
                    Logger2.logWarning(TAG, MiscUtils
                            .stringBuilder("refreshData Type = ").append(getType())
                            .append(" onResponse() -")
                            .append(" ret code:").append(response.getRetCode())
                            .append(" ret message:").append(response.getRetMessage())
                            .append(" ret json=").append(response.getRawData()).append(" config=").append(config).toString());
                }
                // Success rebuilds the items and marks the component dirty for continuous play; a
                // failure only balances the refresh counter.
                if (response.isSuccess()) {
                    refreshSuccess(response);
                    notifyPlayContinuouslyDataDirty(getPageContext());
                } else {
                    notifyRefreshFinish();
                }
            }
        });
    }


    /**
     * Appends the children of the given node as new items after the existing ones, without
     * clearing. A node with no children, or whose children cannot be read, adds nothing.
     */
    public void addItemToCurrentComponent(final Node componentData) {
        if (componentData == null) {
            return;
        }
        List<Node> nodeList = null;
        try {
            nodeList = componentData.getChildren();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nodeList == null || nodeList.isEmpty()) {
            return;
        }
        final List<Node> nodes = nodeList;
        if (mPageContext != null) {

            // Items are created and added while the DOM thread lock is held, then the adapter is
            // refreshed on the UI thread. A child whose item creation throws is skipped, and the
            // rest are still added.
            mPageContext.runOnDomThreadLocked(new Runnable() {
                public void run() {
                    for (Node node : nodes) {
                        ModuleCreateInfo<Node> info = new ModuleCreateInfo(mPageContext);
                        info.node = node;
                        info.type = node.getType();
                        try {
                            ComponentItem item = createItem(info);
                            addItem(mItems.size(), item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mPageContext.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            safeNotifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }


    /**
     * Replaces this component's content with the response: parse the business data, build the node
     * tree, re-initialise properties from it, then swap in new items. Each early exit calls
     * notifyRefreshFinish, so the counter raised in refreshData goes back down.
     */
    public void refreshSuccess(IResponse response) {
        JSONObject jsonObject = DetailUtil.parseBusinessData(response.getRawData());
        if (jsonObject == null) {
            if (Logger2.DEBUG) {
                Logger2.logVerbose(TAG, MiscUtils.stringBuilder("refreshData Type = ").append(getType()).append(" requestSuccess() - no component, session:").append(mProperty.getSession()).append(" scene:").append(mProperty.getScene()).toString());
            }
            notifyRefreshFinish();
            return;
        }

        final Node componentData = DebugModule.buildNodeTree(jsonObject);
        int curType = getType();

        // -1 means no node tree was built; it is used only in the error message.
        int newType = -1;
        if (componentData != null) {
            newType = componentData.getType();
        }

        Exception exception = null;
        try {
            initProperties(componentData);
        } catch (Exception e) {
            exception = e;
        }
        // In debug builds the failure is rethrown on the UI thread with both types. In release
        // builds it is dropped and the refresh simply ends.
        if (exception != null) {
            errorThrow(curType, newType, exception);
        }
        if (exception != null) {
            notifyRefreshFinish();
            return;
        }

        List<Node> nodeList = null;
        try {
            nodeList = getProperty().getChildren();
        } catch (Exception e) {
            exception = e;
        }
        if (exception != null) {
            errorThrow(curType, newType, exception);
        }
        if (exception != null) {
            notifyRefreshFinish();
            return;
        }

        if (nodeList == null || nodeList.isEmpty()) {
            notifyRefreshFinish();
            return;
        }

        final List<Node> nodes = nodeList;
        // Unlike addItemToCurrentComponent, the old items are cleared first. The counter is
        // lowered on the UI thread together with the adapter notification.
        mPageContext.runOnDomThreadLocked(new Runnable() {
            public void run() {
                clearItems();
                for (Node node : nodes) {
                    ModuleCreateInfo<Node> info = new ModuleCreateInfo(mPageContext);
                    info.node = node;
                    info.type = node.getType();
                    try {
                        ComponentItem item = createItem(info);
                        addItem(mItems.size(), item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mPageContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyRefreshFinish();
                        safeNotifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * Acts only in debug builds. Throwing inside a UI-thread runnable makes the type mismatch
     * surface as an uncaught exception on the UI thread rather than on the request thread.
     */
    public void errorThrow(final int curType, final int newType, final Exception exception) {
        if (!DebugConfig.isDebug()) return;

        if (mPageContext == null) return;
        mPageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                throw new RuntimeException(MiscUtils.stringBuilder("curType = ").append(curType).append(",newType = ").append(newType).toString(), exception);
            }
        });

    }

    public void notifyRefreshFinish() {
        // The counter is changed only on the main thread, so callbacks from executor threads post
        // the decrement instead of doing it inline.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mRefreshCount--;
        } else {
            mPageContext.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshCount--;
                }
            });
        }
    }

    public boolean isRefreshing() {
        return mRefreshCount > 0;
    }

    public boolean isErrorData() {
        return mIsErrorData;
    }

    public void setErrorData(boolean errorData) {
        // Debug builds ignore this setter, leaving the flag as it was.
        if (DebugConfig.isDebug()) return;
        this.mIsErrorData = errorData;
    }

    public void safeNotifyDataSetChanged() {
        RecyclerView.Adapter adapter = getAdapter();
        // No-op until an adapter is attached.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    public boolean isExistVBaseAdapter() {
        return mAdapter != null;
    }

    public void notifyPlayContinuouslyDataDirty(IContext context) {
        if (!DetailIntentParser.isPlayContinuouslyEnabled()) return;
        // Uses the current property's id, so after a refresh it reports the id from the newly
        // initialised properties.
        if (getProperty() == null) return;
        notifyPlayContinuouslyDataDirty(context, getProperty().getId());
    }

    public void notifyPlayContinuouslyDataDirty(IContext context, long id) {
        if (!DetailIntentParser.isPlayContinuouslyEnabled()) return;
        // An activity is needed to reach the reporter instance tied to it.
        if (context == null || context.getActivity() == null) return;
        TLogReporter.getInstance(context.getActivity()).setComponentDirty(id);
    }
}
