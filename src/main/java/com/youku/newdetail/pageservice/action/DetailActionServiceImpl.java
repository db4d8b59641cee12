/*
 * Dispatches detail-page actions, keyed by their type string, to ActionHandler objects, creating
 * one per type on first use and caching it. The page code comes from the service host on attach.
 * Each dispatch hands the handler that page code and the activity data of the page's context
 * service, then calls handleAction.
 */
package com.youku.newdetail.pageservice.action;

import android.text.TextUtils;

import app.core.detail.page.action.base.ActionHandler;
import app.core.detail.page.action.handler.ComponentActionHandler;
import app.core.detail.page.action.handler.DefaultActionHandler;
import app.detail.action.handler.DetailActionHandler;
import app.core.detail.page.action.handler.ExpandActionHandler;
import app.detail.action.handler.PlayActionHandler;
import app.detail.action.handler.ShortVideoActionHandler;
import app.detail.switches.DetailIntentParser;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

import com.taobao.tao.log.TLog;
import com.youku.newdetail.pageservice.action.handler.ItemActionHandler;
import com.youku.onepage.service.detail.action.DetailActionService;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DetailActionServiceImpl implements DetailActionService {
    private String TAG = "ActionService";
    /**
     * Empty until onServiceAttached stores the host's page code; doAction looks up the page
     * context service by this code.
     */
    private String mPageCode = "";
    /**
     * Holds one handler per distinct type string, so "JUMP_TO_VIDEO" and "JUMP_TO_SHOW" get two
     * separate PlayActionHandler instances even though they map to the same class.
     */
    private Map<String, ActionHandler> mActionHandlerMap = new ConcurrentHashMap<>();
    private DefaultActionHandler mDefaultActionHandler = new DefaultActionHandler();

    private ActionHandler createAction(String uri) {
        switch (uri) {
            case "JUMP_TO_TAB":
            case "JUMP_TO_COMMENT_TAB":
                return new DetailActionHandler();
            case "JUMP_TO_VIDEO":
            case "JUMP_TO_SHOW":
                return new PlayActionHandler();
            case "JUMP_TO_EXPAND":
            case "JUMP_TO_EXPAND_URL":
                return new ExpandActionHandler();
            case "JUMP_TO_MICRO_VIDEO":
                return new ShortVideoActionHandler();
            case "detail://one_arch/item":
                return new ItemActionHandler();
            case "detail://one_arch/component":
                return new ComponentActionHandler();
        }
        // Every unknown type shares this single default handler instance.
        return mDefaultActionHandler;
    }

    @Override
    public void doAction(ActionBean actionBean) {
        String action = actionBean == null ? null : actionBean.getType();
        TLog.loge("DetailPage", TAG, "do action:" + action);
        // A null bean or an empty type is logged, as "do action:null" or "do action:", and then
        // ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        ActionHandler actionHandler = mActionHandlerMap.get(action);

        if (actionHandler == null) {
            actionHandler = createAction(action);
            mActionHandlerMap.put(action, actionHandler);
        }
        // Activity data and page code are set again on every call because cached handlers are
        // reused across calls.
        actionHandler.setActivityData(DetailIntentParser.getDetailPageContextServiceByName(mPageCode).getActivityData());
        actionHandler.setPageCode(mPageCode);
        actionHandler.handleAction(actionBean);
    }

    @Override
    public String getServiceName() {
        return DetailActionService.class.getName();
    }

    @Override
    public void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams serviceAttachParams) {
        mPageCode = serviceHost.getPageCode();
    }

    @Override
    public void onServiceWillDetach() {

    }
}
