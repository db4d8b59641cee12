/*
 * Decides whether the channel API response for this fragment succeeded, and feeds
 * onResponseSuccess or onResponseFailed from the base class. onChannelApiSuccess runs on a
 * background thread and turns each malformed event payload into a synthetic failed Response. It
 * reports the raw response through AppUtils2 with the key from getNodeKey. It then checks the
 * accompanying node, or one of its children, with isValidNode before declaring success.
 */
package com.youku.shortvideo.landingpage.delegate;

import android.os.Bundle;
import android.util.Pair;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;

import com.youku.arch.data.Response;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.List;

/**
 * 频道页组件监听的代理类
 */
public class ResponseMonitorChannelFragmentDelegate extends BaseMonitorDelegate {
    /**
     * 设置代理
     */
    @Override
    public void setDelegatedContainer(GenericFragment tFragment) {
        super.setDelegatedContainer(tFragment);
    }

    /**
     * 获取nodeKey
     */
    @Override
    public String getNodeKey() {
        // Returns an empty string while the fragment or its activity is missing or finishing, the
        // nodeKey argument when arguments exist, and null when the fragment has no arguments.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return "";
        }
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            return bundle.getString("nodeKey");
        }
        return null;
    }

    /**
     * 监听频道API响应事件，校验响应及节点数据并上报成功或失败
     */
    @Subscribe(eventType = "ON_CHANNEL_API_RESPONSE", threadMode = ThreadMode.BACKGROUND)
    public void onChannelApiSuccess(Event event) {
        // Each malformed payload gets its own negative code: -10000 for missing data, -10001 for a
        // non-Pair, and -10002 for a first element that is missing or not an IResponse.
        if (event.data == null) {
            Response.Builder nullBuilder = new Response.Builder();
            nullBuilder.code = -10000L;
            nullBuilder.retMessage = "event.data is null";
            nullBuilder.retCode = "-10000";
            nullBuilder.description = "event.data is null";
            onResponseFailed(new Response(nullBuilder));
            return;
        }
        if (!(event.data instanceof Pair)) {
            Response.Builder notPairBuilder = new Response.Builder();
            notPairBuilder.code = -10001L;
            notPairBuilder.retMessage = "!(event.data instanceof Pair)";
            notPairBuilder.retCode = "-10001";
            notPairBuilder.description = "event.data is not Pair";
            onResponseFailed(new Response(notPairBuilder));
            return;
        }
        Pair<IResponse, Node> responseAndNode = (Pair<IResponse, Node>) event.data;
        if (!(responseAndNode.first instanceof IResponse)) {
            Response.Builder notResponseBuilder = new Response.Builder();
            notResponseBuilder.code = -10002L;
            notResponseBuilder.retCode = "-10002";
            if (responseAndNode.first == null) {
                notResponseBuilder.retMessage = "responseAndNode.first is null";
                notResponseBuilder.description = "responseAndNode.first is null";
            } else {
                notResponseBuilder.retMessage = "!(responseAndNode.first instanceof IResponse)";
                notResponseBuilder.description = "responseAndNode.first is not IResponse";
            }
            onResponseFailed(new Response(notResponseBuilder));
            return;
        }
        IResponse response = responseAndNode.first;
        // Reporting is wrapped so that an exception there cannot stop the success or failure
        // decision below.
        try {
            AppUtils2.reportMtopFeedResult(response, getNodeKey(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed response is passed on unchanged, keeping its own codes.
        if (!response.isSuccess()) {
            onResponseFailed(response);
            return;
        }

        // Without a Node there is nothing to validate, so a successful response counts as success.
        if (!(responseAndNode.second instanceof Node)) {
            onResponseSuccess(response);
            return;
        }
        Node channelBodyNode = responseAndNode.second;
        if (isValidNode(channelBodyNode)) {
            onResponseSuccess(response);
        } else {
            //如果已经找到channel_body组件则无需继续查找
            List<Node> topNodes = channelBodyNode.getChildren();
            Node topNode = null;
            if (topNodes == null || topNodes.isEmpty()) {
                topNode = null;
            } else {
                // The first non-null child of type 10004 is preferred; if none matches, the
                // element that MiscUtils.getElement returns for index -1 is used.
                for (Node node : topNodes) {
                    if (node != null && node.type == 10004) {
                        topNode = node;
                        break;
                    }
                }
                if (topNode == null) {
                    topNode = (Node) MiscUtils.getElement(topNodes, -1);
                }
            }
            // If neither the node nor the chosen child is valid, neither success nor failure is
            // reported.
            if (isValidNode(topNode)) {
                onResponseSuccess(response);
            }
        }
    }
}
