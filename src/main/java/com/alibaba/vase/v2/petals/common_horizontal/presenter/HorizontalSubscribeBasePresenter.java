/*
 * A base presenter for horizontal lists that reload their data after favorites change. init stores
 * the container, registers a favorites receiver and installs item and module event handlers, and
 * scrolls back to the start when the container is new. The receiver only sets favoriteChanged; a
 * later visible-hint message clears the flag and calls scheduleSubscribeRefresh. That method runs
 * requestSubscribeData as a background task, which builds the request parameters and sends the
 * request through the container. Removal events change component data on the DOM thread and then
 * call refreshAdapter on the UI thread.
 */
package com.alibaba.vase.v2.petals.common_horizontal.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.detail.switches.DetailIntentParser;
import app.base.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.vase.horizontal.subscribe.HorizontalApiNameRequest;
import app.vase.horizontal.subscribe.HorizontalScrollToTopTask;
import app.vase.horizontal.subscribe.HorizontalSubscribeResponseHandler;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalAddMoreBasePresenter;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.view.IService;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class HorizontalSubscribeBasePresenter extends HorizontalAddMoreBasePresenter<HorizontalBaseContract$Model, HorizontalBaseContract$View> {
    /**
     * Non-null while registered with LocalBroadcastManager; it is cleared on fragment view destroy
     * so the next init registers a new one.
     */
    public FavoriteReceiver favoriteReceiver;
    /**
     * A dirty flag set by the receiver and consumed by the visible-hint handlers, which reset it
     * before scheduling, so many broadcasts lead to a single refresh.
     */
    public boolean favoriteChanged = false;
    /**
     * The container from the last non-null init; most methods dereference it without a null check.
     */
    public ComponentItem container;
    public EventHandler moduleEventHandler;
    public EventHandler itemEventHandler;

    /**
     * Needs presenter.mData and presenter.container to be set, so init must have run. The request
     * is only sent when the module property is a BasicModuleValue; otherwise the call does
     * nothing.
     */
    public static void requestSubscribeData (HorizontalSubscribeBasePresenter presenter) {
        if(DebugConfig.isDebug()){
            Log.e("ZHENG_ZAI_KAN","刷新正在看的数据 this = " + presenter);
        }
        if(LoginHelper.getBooleanValue("isOverseas")){
            // 海外版本不发起该请求
            return;
        }
        HashMap configs = new HashMap();
        if (presenter.mData.getModule().getProperty() instanceof BasicModuleValue) {
            Bundle bundle = new Bundle();
            BasicModuleValue value = (BasicModuleValue) presenter.mData.getModule().getProperty();
            bundle.putString("session", value.session);
            // When the device type is 2 the backup biz key is used, otherwise the default key.
            String bizKey = DeviceUtils.getDeviceType() == 2 ? RequestConstants.PLATO_BIZ_KEY_BACKUP : RequestConstants.PLATO_BIZ_KEY;
            bundle.putString("bizKey", bizKey);
            String nodeKey = null;
            // Both the page node and its data are null-checked before nodeKey is read; if either
            // is missing, nodeKey stays null.
            if (DetailIntentParser.getPageNode(presenter.container.getPageContext()) != null && DetailIntentParser.getPageNode(presenter.container.getPageContext()).getData() != null) {
                nodeKey = DetailIntentParser.getPageNode(presenter.container.getPageContext()).getData().getString("nodeKey");
            }
            // A null or empty nodeKey falls back to "SELECTION"; for example, with no page node
            // the request is sent with nodeKey "SELECTION".
            bundle.putString("nodeKey", TextUtils.isEmpty(nodeKey) ? "SELECTION" : nodeKey);
            // The bundle travels under "params" in the builder's request params, while build
            // itself receives an empty map.
            configs.put("params", bundle);

            BasicRequestBuilder request = new HorizontalApiNameRequest(presenter, presenter.mData.getPageContext());
            request.setRequestParams(configs);
            IRequest pageRequest = request.build(new HashMap<>());
            presenter.container.getContainer().request(pageRequest,
                    new HorizontalSubscribeResponseHandler(presenter));
        }
    }

    public static class FavoriteReceiver extends BroadcastReceiver {

        /**
         * A weak reference, so the registered receiver does not keep the presenter alive; once it
         * is collected, get returns null and broadcasts are ignored.
         */
        public WeakReference<HorizontalSubscribeBasePresenter> presenterRef;

        public FavoriteReceiver(HorizontalSubscribeBasePresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            // These four actions match the filter built in init, and any other action is ignored.
            // No request is made here; only the flag is set.
            if ("com.youku.action.ADD_FAVORITE".equals(action) || "com.youku.action.REMOVE_FAVORITE".equals(action)
                    || "mtop.youku.favorite.update.insert".equals(action) || "mtop.youku.favorite.update.remove".equals(action)) {
                if (presenterRef != null) {
                    HorizontalSubscribeBasePresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        presenter.favoriteChanged = true;
                    }
                }
            }
        }
    }

    public HorizontalSubscribeBasePresenter(String s, String resType, View view, IService service, String screenMode) {
        super(s, resType, view, service, screenMode);
    }

    @Override
    public void init(ComponentItem container) {
        // A null container is ignored and the earlier container and handlers stay in place.
        if(container == null) {
            return;
        }

        // A reference comparison made before the field is overwritten; calling init again with the
        // same container skips the scroll reset.
        boolean containerChanged = container != this.container;
        this.container = container;

        // The receiver is registered once per view, and later init calls reuse it.
        if(favoriteReceiver == null){
            // The receiver holds only a weak reference to this presenter.
            favoriteReceiver = new FavoriteReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.action.ADD_FAVORITE");
            filter.addAction("com.youku.action.REMOVE_FAVORITE");
            filter.addAction("mtop.youku.favorite.update.insert");
            filter.addAction("mtop.youku.favorite.update.remove");
            LocalBroadcastManager.getInstance(mView.getRenderView().getContext()).registerReceiver(favoriteReceiver, filter);
        }

        // Each handler is created once, but both are set again on every init so that a new
        // container's component and module receive them.
        if (itemEventHandler == null) {
            itemEventHandler = new ItemEventHandler();
        }
        this.container.getComponent().setEventHandler(itemEventHandler);

        if (moduleEventHandler == null) {
            moduleEventHandler = new ModuleEventHandler();
        }
        this.container.getModule().setEventHandler(moduleEventHandler);

        super.init(container);

        if(containerChanged){
            // canScrollHorizontally(-1) is true when the list is away from its left edge. The
            // scroll task is posted so it runs after pending layout.
            if (mView != null && mView.getRecyclerView() != null && mView.getRecyclerView().canScrollHorizontally(-1)) {
                mView.getRecyclerView().post(new HorizontalScrollToTopTask(this));
            }
        }

    }

    @Override
    public boolean onMessage(String eventKey, Map data) {
        // A switch on a String throws NullPointerException for a null eventKey.
        switch (eventKey) {
            case "kubus://fragment/notification/on_fragment_destroy_view":
                // The receiver is unregistered here and the field is cleared, so init registers again.
                if(favoriteReceiver != null){
                    LocalBroadcastManager.getInstance(mView.getRenderView().getContext()).unregisterReceiver(favoriteReceiver);
                    favoriteReceiver = null;
                }
                break;
            // This path refreshes on any visible-hint message without checking isVisibleToUser,
            // unlike the module handler.
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if(favoriteChanged) {
                    favoriteChanged = false;
                    scheduleSubscribeRefresh();
                }
                break;
        }
        // Every key, including the two handled above, is also passed to the superclass, and its
        // result is returned.
        return super.onMessage(eventKey, data);
    }


    /**
     * A non-static inner class, so it reads and writes the enclosing presenter's container and
     * favoriteChanged.
     */
    public class ModuleEventHandler implements EventHandler {

        @Override
        public boolean onMessage(String eventKey, Map<String, Object> data) {
            switch (eventKey) {
                case "hide_module":
                    // The component data is cleared on the DOM thread and the adapter is notified
                    // on the UI thread, so the module stays in place but renders empty.
                    container.getPageContext().runOnDomThread(new Runnable() {
                        @Override
                        public void run() {
                            container.getComponent().clearItems();
                            container.getComponent().getAdapter().setItemCount(0);
                            container.getComponent().getAdapter().setData(null);
                            container.getComponent().getAdapter().setItemCount(0);
                            container.getPageContext().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshAdapter(HorizontalSubscribeBasePresenter.this);
                                }
                            });
                        }
                    });

                    break;
                case "remove_module":
                    // Expects a ComponentItem under "dataItem"; a missing entry throws here,
                    // because this handler has no try block.
                    ComponentItem component = (ComponentItem) data.get("dataItem");
                    final IModule module = component.getComponent().getModule();
                    final PageHost pageHost = module.getContainer();
                    // Removes the module that owns the component from the event data, which need
                    // not be this container's module.
                    container.getPageContext().runOnDomThread(new Runnable() {
                        @Override
                        public void run() {
                            pageHost.removeModule(module, true);
                        }
                    });
                    break;
                case "kubus://fragment/notification/on_fragment_user_visible_hint":
                    // The cast unboxes the value, so a missing "isVisibleToUser" entry throws
                    // NullPointerException.
                    boolean isVisible = (boolean) data.get("isVisibleToUser");
                    if(isVisible && favoriteChanged) {
                        favoriteChanged = false;
                        scheduleSubscribeRefresh();
                    }
                    break;
                // Unknown keys are forwarded to the presenter's onMessage and that result is
                // dropped; this handler always returns false.
                default:
                    HorizontalSubscribeBasePresenter.this.onMessage(eventKey, data);
                    return false;
            }
            return false;
        }
    }

    public class ItemEventHandler implements EventHandler {
        @Override
        public boolean onMessage(String eventKey, Map<String,Object> data) {
            switch (eventKey) {
                case "remove_horizontal_item":
                    try {
                        // A missing or wrongly typed dataItem is caught by the outer try and
                        // printed only in debug builds.
                        final ComponentItem item = (ComponentItem) data.get("dataItem");
                        item.getPageContext().runOnDomThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    item.getComponent().removeItem(item, false);
                                    // When the component reports two or fewer children after the
                                    // removal, moreData is also removed if it is still among the
                                    // items.
                                    if(item.getComponent().getChildCount() <= 2) {
                                        if(item.getComponent().getItems().contains(moreData)) {
                                            item.getComponent().removeItem(moreData, false);
                                        }
                                    }
                                    // The UI refresh is posted only when the removals succeed; a
                                    // throw skips it.
                                    item.getPageContext().runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshAdapter(HorizontalSubscribeBasePresenter.this);
                                        }
                                    });
                                } catch (Throwable e){
                                    if (DebugConfig.isDebug()) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } catch (Throwable e){
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    HorizontalSubscribeBasePresenter.this.onMessage(eventKey, data);
                    break;
            }
            return false;
        }
    }

    /**
     * 刷新adapter
     *
     * @param presenter 需要刷新的presenter
     */
    public static void refreshAdapter(final HorizontalSubscribeBasePresenter presenter) {
        try {
            // The inner adapter is notified when it exists, otherwise the outer adapter. In debug
            // builds any failure is rethrown; in release it is swallowed.
            RecyclerView.Adapter innerAdapter = presenter.container.getComponent().getAdapter().getInnerAdapter();
            if(innerAdapter != null){
                innerAdapter.notifyDataSetChanged();
            }else {
                presenter.container.getComponent().getAdapter().notifyDataSetChanged();
            }
        } catch (Throwable e){
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Returns silently before init or when there is no page context. The request runs as a
     * high-priority CPU task named "HorizontalSubscribe", and errors from it are printed only in
     * debug builds.
     */
    public final void scheduleSubscribeRefresh(){
        try {
            if(container == null || container.getPageContext() == null){
                return;
            }
            container.getPageContext().runTask("HorizontalSubscribe", TaskType.CPU, Priority.HIGH, new Runnable() {
                @Override
                public void run() {
                    try {
                        requestSubscribeData(HorizontalSubscribeBasePresenter.this);
                    } catch (Throwable e){
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Throwable e){
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
