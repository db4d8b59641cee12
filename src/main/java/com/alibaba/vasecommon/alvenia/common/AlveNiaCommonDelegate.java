/*
 * Routes page EventBus events to hooks that subclasses can override for GaiaX components.
 * setDelegatedContainer must run first: it stores the fragment's context and page context and
 * registers this object on the page EventBus. Only after that do the three subscribed handlers
 * receive build-params, custom-event and custom-track events. Each handler unpacks the event's Map
 * payload using the key constants and passes the values to an empty hook
 * (onPrepareBindAlveNiaView, onAction, onTrack).
 */
package com.alibaba.vasecommon.alvenia.common;

import android.content.Context;
import android.view.View;

import app.core.gaiax.log.util.GaiaXLog;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

import java.util.Map;

public class AlveNiaCommonDelegate implements IDelegate<GenericFragment> {

    private static final String TAG = "[GaiaX][Delegate]";
    /**
     * Both fields stay null until setDelegatedContainer receives a non-null fragment, and
     * mPageContext can still be null after that.
     */
    public IContext mPageContext;
    public Context mContext;

    /**
     * 事件传递过来的{@link GaiaX.m_2}对象
     */
    public static final String DELEGATE_ALVENIA_PARAMS = "alvenia_params";
    /**
     * 事件传递过来的参数
     */
    public static final String DELEGATE_PARAMS = "params";
    /**
     * 事件传递过来的componentId
     * 作为第一个参数传递
     */
    public static final String DELEGATE_COMPONENT_ID = "component_id";

    /**
     * 事件传递过来的View
     * {@code public void onTrack(int componentId, View targetView, JSONObject params) {}}
     */
    public static final String DELEGATE_VIEW = "view";

    // 事件
    public static final String DELEGATE_ALVENIA_BUILD_PARAMS_AFTER = "alvenia_build_params_after";
    /**
     * Only the build-params, custom-event and custom-track names are subscribed in this class; the
     * three refresh names are not handled here.
     */
    public static final String DELEGATE_ALVENIA_CUSTOM_EVENT = "alvenia_custom_event";
    public static final String DELEGATE_ALVENIA_CUSTOM_TRACK = "alvenia_custom_track";
    public static final String DELEGATE_ALVENIA_REFRESH_PAGE = "delegate_alvenia_refresh_page";
    public static final String DELEGATE_ALVENIA_REFRESH_CARD = "delegate_alvenia_refresh_card";
    public static final String DELEGATE_ALVENIA_REFRESH_COMPONENT = "delegate_alvenia_refresh_component";

    /**
     * {@code  public void onPrepareBindAlveNiaView(int componentId, GaiaX.m_2 nodeContext) {} }
     */
    @Subscribe(eventType = DELEGATE_ALVENIA_BUILD_PARAMS_AFTER, priority = 100)
    public final void doBuildParamsAfter(Event event) {
        // The payload must be a Map, and component_id must be stored as an Integer, since the cast
        // unboxes it; a missing entry throws before the hook is called.
        Map data = (Map) event.data;
        GaiaX.m_2 nodeContext = (GaiaX.m_2) data.get(DELEGATE_ALVENIA_PARAMS);
        int componentId = (int) data.get(DELEGATE_COMPONENT_ID);


        onPrepareBindAlveNiaView(componentId, nodeContext);
    }

    /**
     * {@code  public void onAction(int componentId, GaiaX.m_2 nodeContext, JSONObject dataParams) {}}
     */
    @Subscribe(eventType = DELEGATE_ALVENIA_CUSTOM_EVENT, priority = 100)
    public final void doCustomRouter(Event event) {
        Map data = (Map) event.data;
        JSONObject dataParams = (JSONObject) data.get(DELEGATE_PARAMS);
        GaiaX.m_2 nodeContext = (GaiaX.m_2) data.get(DELEGATE_ALVENIA_PARAMS);
        int componentId = (int) data.get(DELEGATE_COMPONENT_ID);


        // Checking isLoggable first stops the string concatenation from running when debug logging
        // is off.
        if (GaiaXLog.instance.isLoggable()) {
            GaiaXLog.instance.d(TAG, "doCustomRouter() called with: componentId = [" + componentId + "] dataParams = [" + dataParams + "]");
        }

        onAction(componentId, nodeContext, dataParams);
    }

    /**
     * {@code  public void onTrack(int componentId, View targetView, JSONObject params) {}}
     */
    @Subscribe(eventType = DELEGATE_ALVENIA_CUSTOM_TRACK, priority = 100)
    public final void doCustomTrack(Event event) {
        Map data = (Map) event.data;
        View targetView = (View) data.get(DELEGATE_VIEW);
        JSONObject params = (JSONObject) data.get(DELEGATE_PARAMS);
        int componentId = (int) data.get(DELEGATE_COMPONENT_ID);


        if (GaiaXLog.instance.isLoggable()) {
            GaiaXLog.instance.d(TAG, "doCustomTrack() called with: componentId = [" + componentId + "] targetView = [" + targetView + "] params = [" + params + "]");
        }

        // targetView and params are passed on as found, so either may be null if the sender left
        // its key out.
        onTrack(componentId, targetView, params);
    }

    /**
     * @param componentId 组件Id
     * @param nodeContext GaiaX的上下文
     */
    public void onPrepareBindAlveNiaView(int componentId, GaiaX.m_2 nodeContext) {}

    /**
     * Default no-op; the final doCustomRouter calls it, so subclasses override this hook rather
     * than the event handler.
     */
    public void onAction(int componentId, GaiaX.m_2 nodeContext, JSONObject dataParams) {}

    public void onTrack(int componentId, View targetView, JSONObject params) {}

    /**
     * 设置父容器，并在页面的EventBus上注册事件订阅
     * @see GenericFragment
     */
    @Override public void setDelegatedContainer(GenericFragment container) {
        // With a null container, page context or EventBus, nothing is registered, so none of the
        // hooks above is reached through events.
        if (container != null) {
            mContext = container.getContext();

            mPageContext = container.getPageContext();

            if (mPageContext != null) {
                EventBus eventBus = mPageContext.getEventBus();
                if (eventBus != null) {
                    // The isRegistered check keeps repeated calls from registering this object
                    // again.
                    if (!eventBus.isRegistered(this)) {
                        eventBus.register(this);
                    }
                }
            }
        }
    }

}
