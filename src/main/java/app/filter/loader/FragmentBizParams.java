/*
 * Supplies request parameters for a page hosted in a NodeFragment, reading most choices from the
 * fragment's argument Bundle. The API name, version and ms code each follow the same order: an
 * explicit argument wins, then channel pages ("isChannel" equal to "1") fall back to the home-page
 * values where that applies, and otherwise the parent builder's value is used. Paging requests get
 * a "session" value from the arguments on page 1 and from the page container's data on later
 * pages. Child nodes get extra child parameters, and every extra-parameter map is broadcast on the
 * page event bus.
 */
package app.filter.loader;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.columbus.request.BasicRequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.kubus.Event;
import com.youku.node.app.NodeFragment;
import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * 获取业务参数
 */

public final class FragmentBizParams extends BasicRequestBuilder {
    /**
     * Source of the arguments and page context; the three getters and addExtraParams dereference
     * it without a null check, so it must be set before a request is built.
     */
    public NodeFragment fragment;

    public FragmentBizParams(NodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getApiName() {
        // Resolution order is "apiName" argument, then the home API for channel pages, then the
        // parent default; with no arguments at all it goes straight to the parent.
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            String apiName = arguments.getString("apiName");
            if (!android.text.TextUtils.isEmpty(apiName)) {
                return apiName;
            }
            //频道页使用首页接口
            String channel = arguments.getString("isChannel", "0");
            // An absent "isChannel" reads as "0", so only an explicit "1" switches to the home
            // interface.
            if ("1".equals(channel)) {
                return YkKeyCenterConstant.getHomeReqApiName();
            }
        }

        return super.getApiName();
    }

    @Override
    public String getApiVersion() {
        // Unlike the API name there is no channel fallback here: an empty or missing "apiVersion"
        // always defers to the parent.
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            String apiVersion = arguments.getString("apiVersion");
            if (!TextUtils.isEmpty(apiVersion)) {
                return apiVersion;
            }
        }

        return super.getApiVersion();
    }

    @Override
    public String getMsCode() {
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            String msCode = arguments.getString("msCode");
            if (!TextUtils.isEmpty(msCode)) {
                return msCode;
            }
            String channel = arguments.getString("isChannel", "0");
            if ("1".equals(channel)) {
                // Environment type 2 selects the daily home ms codes; any other value selects the
                // release codes.
                return DeviceUtils.getEnvType() == 2 ? YkKeyCenterConstant.getHomeReqMsCodesDaily() : YkKeyCenterConstant.getHomeReqMsCodesRelease();
            }
        }

        return super.getMsCode();
    }

    @Override
    public void onRequestBuilt() {
        if (context == null || context.getConcurrentMap() == null) {
            return;
        }

        // Records the resolved API name in the shared context map so later stages can read which
        // interface this request used; skipped when the context or its map is missing.
        context.getConcurrentMap().put("apiName", getApiName());
    }

    @Override
    public void addExtraParams(JSONObject params) {
        //儿童节点附加儿童参数
        if (isChildNode()) {
            LoginHelper.appendChildParams(params);
            LoginHelper.appendChildExtraParams(params);
        }
        //通知更新业务上下文
        if (params != null) {
            // Listeners receive the same params object, including any child parameters appended
            // just above.
            Event event = new Event("EVENT_UPDATE_BIZ_CONTEXT");
            event.data = params;
            fragment.getPageContext().getEventBus().post(event);
        }
    }


    @Override
    public void addBizParams(JSONObject params) {
        // Only requests carrying "pageNo" get a session: page 1 takes it from the builder's args,
        // pages above 1 from the page container data, and 0 or negative adds nothing.
        if (params != null && params.containsKey("pageNo")) {
            int pageNum = params.getIntValue("pageNo");
            if (pageNum == 1) {
                //第一页从参数中取session
                String sessionId = null;
                // args may be null, in which case page 1 is sent without a session.
                if (args != null) {
                    sessionId = args.getString("session");
                }

                if (!TextUtils.isEmpty(sessionId)) {
                    params.put("session", sessionId);
                }
            } else if (pageNum > 1) {
                //加载更多
                String sessionId = null;

                IContext pageContext = fragment.getPageContext();

                // Each link of the container chain is checked, so a missing page context,
                // container, property or data simply leaves the session unset.
                if (pageContext != null && pageContext.getPageContainer() != null
                        && pageContext.getPageContainer().getProperty() != null
                        && pageContext.getPageContainer().getProperty().getData() != null) {
                    JSONObject data = pageContext.getPageContainer().getProperty().getData();

                    if (data != null) {
                        if (data.containsKey("action")) {
                            JSONObject action = data.getJSONObject("action");
                            if (action != null && action.containsKey("extra")) {
                                JSONObject extra = action.getJSONObject("extra");
                                if (extra != null && extra.containsKey("session")) {
                                    sessionId = extra.getString("session");
                                }
                            }
                        }

                        // The nested action.extra.session is preferred; the top-level "session" is
                        // used only when that is absent or empty.
                        if (TextUtils.isEmpty(sessionId) && data.containsKey("session")) {
                            sessionId = data.getString("session");
                        }
                    }
                }

                if (!TextUtils.isEmpty(sessionId)) {
                    params.put("session", sessionId);
                }
            }
        }

        if (params != null && isChildNode()) {
            // Applied for child nodes on every page, independent of whether pageNo was present.
            params.put("childBirth", LoginHelper.getChildBirth());
        }
    }

    public final boolean isChildNode() {
        Bundle bundle = fragment != null ? fragment.getArguments() : null;
        String nodeKey = bundle != null ? bundle.getString("nodeKey") : null;
        // Matches by prefix only, so "CHILD_HOME" and "BABY_X" count as child nodes, while
        // "MY_CHILD" or a missing key do not.
        return nodeKey != null && (nodeKey.startsWith("CHILD") || nodeKey.startsWith("BABY"));
    }

}
