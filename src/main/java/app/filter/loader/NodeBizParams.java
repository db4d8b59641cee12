/*
 * Builds request parameters for a channel page from the node parser of its ChannelPageHost. It
 * records the API name in the shared context, adds an optional filter, sub-node and node-list
 * flags and child-node parameters, and posts the extra parameters on the activity's event bus so
 * business context listeners can update.
 */
package app.filter.loader;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.common.api.account.LoginHelper;
import app.channel.page.ChannelPageHost;
import app.columbus.request.BasicRequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;

/**
 * 获取业务参数
 */

public class NodeBizParams extends BasicRequestBuilder {
    public ChannelPageHost channelHost;

    public NodeBizParams(ChannelPageHost channelHost) {
        this.channelHost = channelHost;
    }

    @Override
    public void onRequestBuilt() {
        if (context != null && context.getConcurrentMap() != null) {
            String apiName = channelHost.getNodeParser().getApiName();
            if (!TextUtils.isEmpty(apiName)) {
                context.getConcurrentMap().put("apiName", apiName);
            }

            context.getConcurrentMap().put("apiName", getApiName());
        }
    }

    @Override
    public void addExtraParams(JSONObject params) {
        Bundle bundle = channelHost.getNodeParser().getBundle();
        String filterValue = bundle != null ? bundle.getString("filter") : null;
        if (!TextUtils.isEmpty(filterValue)) {
            // The node bundle's "filter" value is sent as "filterParam" only when non-empty.
            params.put("filterParam", filterValue);
        }

        //儿童节点附加儿童参数
        if (isChildNode()) {
            LoginHelper.appendChildParams(params);
            LoginHelper.appendChildExtraParams(params);
        }
        //通知更新业务上下文
        if (params != null) {
            Event event = new Event("EVENT_UPDATE_BIZ_CONTEXT");
            event.data = params;
            // Posted on the activity context's bus rather than a page bus, so activity-level
            // listeners receive the updated parameters.
            channelHost.getGenericActivity().getActivityContext().getEventBus().post(event);
        }
    }

    @Override
    public void addBizParams(JSONObject params) {
        if (params != null) {
            Bundle bundle = channelHost.getNodeParser().getBundle();
            // Both flags default to "1" when the bundle is missing or lacks the key, for example a
            // bundle without "showNodeList" still sends "1".
            params.put("reqSubNode", bundle != null ? bundle.getString("reqSubNode", "1") : "1");
            bundle = channelHost.getNodeParser().getBundle();
            params.put("showNodeList", bundle != null ? bundle.getString("showNodeList", "1") : "1");
        }

        if (params != null && isChildNode()) {
            params.put("childBirth", LoginHelper.getChildBirth());
        }
    }

    public final boolean isChildNode() {
        Bundle bundle = channelHost != null && channelHost.getNodeParser() != null ? channelHost.getNodeParser().getBundle() : null;
        String nodeKey = bundle != null ? bundle.getString("nodeKey") : null;
        // Same prefix rule as the fragment variant: nodeKey starting with "CHILD" or "BABY"; a
        // missing parser or bundle yields false.
        return nodeKey != null && (nodeKey.startsWith("CHILD") || nodeKey.startsWith("BABY"));
    }
}
