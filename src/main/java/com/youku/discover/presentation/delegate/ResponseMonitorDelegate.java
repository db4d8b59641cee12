/*
 * Listens on a background thread for page API response events and reports alarms when a response
 * failed or the page's node tree is empty along the selected path. Each event first sends a feed
 * result report, using request parameters rebuilt from the activity's request builder. It then
 * walks two levels below the activity node, at each level choosing the child marked "checked" (or
 * the first), and reports an empty response when any node on that path has no children. Every
 * alarm carries a page key built from the node key, biz config and page name.
 */
package com.youku.discover.presentation.delegate;

import android.util.Pair;

import app.columbus.request.BasicRequestBuilder;
import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import app.log3.AlarmReporter;
import app.node.page.ActivityRequestBuilderProvider;
import c.q0.g4.util.AppUtils2;
import app.core.debug.DebugFlags;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.quicklook.delegate.QLBaseActivityDelegate;

import java.util.HashMap;
import java.util.List;

public class ResponseMonitorDelegate extends QLBaseActivityDelegate {

    /**
     * Returns null when the activity is not a request builder provider or has no builder;
     * otherwise it builds a request with cache and refresh on and index 1.
     */
    public final IRequest buildRequest() {
        IRequest iRequest = null;
        if (activity instanceof ActivityRequestBuilderProvider) {
            ActivityRequestBuilderProvider pro = (ActivityRequestBuilderProvider) activity;
            BasicRequestBuilder builder = pro.getActivityRequestBuilder();
            if (builder != null) {
                HashMap<String, Object> params = new HashMap<>(3);
                params.put("cache", true);
                params.put("index", 1);
                params.put("refresh", true);
                iRequest = builder.build(params);
            }
        }
        return iRequest;
    }

    public void reportEmptyResponse(IResponse response) {
        Pair<String, String> extraParams = new Pair<>(
                "dynamic-page-response-empty",
                "7030"
        );
        String jsonString = AppUtils2.getFailedReasonJson(buildRequest(), response);
        String pageKey = buildPageKey();
        String params = buildNodeKey();

        // The page spm falls back to an empty string when there is no activity.
        AlarmReporter.report(extraParams, jsonString, pageKey, params, activity == null ? "" : activity.getPageSpm());
    }
    
    public void reportFailResponse(IResponse response) {
        Pair<String, String> extraParams = new Pair<>(
                "dynamic-page-response-fail",
                "7029"
        );
        String jsonString = AppUtils2.getFailedReasonJson(buildRequest(), null);
        String pageKey = buildPageKey();
        String params = buildNodeKey();

        AlarmReporter.report(extraParams, jsonString, pageKey, params, activity == null ? "" : activity.getPageSpm());
    }

    /**
     * Returns -1 only for a null or childless node. With a single child it returns 0 without
     * inspecting it; otherwise it returns the first child whose data has "checked" set, or 0 when
     * none is. Example: children [a, b{checked:true}, c] gives 1, and [a, b] with no flags gives
     * 0.
     */
    public final int findCheckedIndex(Node node) {
        if (isEmptyNode(node)) {
            return -1;
        }
        List<Node> children = node.getChildren();
        int len = children.size();
        if(len > 1) {
            for(int i = 0; i < len; i++) {
                JSONObject data = children.get(i).getData();
                if(data != null && data.containsKey("checked")) {
                    Object cv = data.get("checked");
                    // Matches the string "true" or a Boolean true; other strings such as "TRUE" or
                    // "1" do not count as checked.
                    if("true".equals(cv) || (cv != null && cv instanceof Boolean && (Boolean) cv)) {
                        return i < len ? i : 0;
                    }
                }
            }
        }
        return 0 < len ? 0 : 0;
    }

    public final String buildPageKey() {

        // Produces, for example, "nodeKey:K;bizConfig:B;pageName:P", with empty parts where the
        // activity is missing.
        StringBuilder sb = MiscUtils.newStringBuilder("nodeKey:");
        String nodeKey = buildNodeKey();
        sb.append(nodeKey).append(";");

        sb.append("bizConfig:");
        // A finishing activity yields an empty biz config, but its page name is still read as long
        // as the activity exists.
        String bizConfig = activity == null || activity.isFinishing() ? ""
                : DiscoverUtil.emptyIfNull(activity.getNodeParser().getBizConfig());
        sb.append(bizConfig).append(";");

        sb.append("pageName:");
        String pageName = activity == null ? "" : activity.getRealPageName();
        sb.append(pageName);

        return sb.toString();
    }

    public final String buildNodeKey() {
        return activity == null || activity.isFinishing() ? ""
                : DiscoverUtil.emptyIfNull(activity.getNodeParser().getNodeKey());
    }

    public final boolean isEmptyNode(Node node) {
        //noinspection RedundantIfStatement
        if (node == null || node.getChildren() == null || node.getChildren().isEmpty()) {
            return true;
        }
        return false;
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.BACKGROUND)
    public void onApiSuccess(Event event) {
        Node activityNode = activity.getActivityNode();
        Object object = event.data;
        // Missing data or data that is not an IResponse counts as a failed response.
        if (object == null) {
            reportFailResponse(null);
        } else if (!(object instanceof IResponse)) {
            reportFailResponse(null);
        } else {
            IResponse response = (IResponse) object;
            // Any exception from the feed report, including the cast to Request, is caught so the
            // alarm checks below still run.
            try {
                IRequest iRequest = buildRequest();
                String value = "";
                String apiName = "";
                if(iRequest != null) {
                    Request request = (Request) iRequest;
                    value = String.valueOf(request.getDataParams());
                    apiName = request.getApiName();
                }
                AppUtils2.reportMtopFeedResult(response, buildNodeKey(), value, apiName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checks run in order: failed response, empty root, then the checked child at level 0
            // and the checked grandchild at level 1; the first empty node reports and stops.
            if (!response.isSuccess()) {
                reportFailResponse(null);
            } else if (isEmptyNode(activityNode)) {
                reportEmptyResponse(response);
            }else{
                int checkedIndex = findCheckedIndex(activityNode);
                if (DebugFlags.debug) {
                    MiscUtils.logValue("level 0 checkedIndex = ", checkedIndex, "ResponseMonitor");
                }
                if(checkedIndex == -1) {
                    reportEmptyResponse(response);
                }else {
                    Node checkedNode = activityNode.getChildren().get(checkedIndex);
                    if(isEmptyNode(checkedNode)) {
                        reportEmptyResponse(response);
                    } else {
                        checkedIndex = findCheckedIndex(checkedNode);
                        if (DebugFlags.debug) {
                            MiscUtils.logValue("level 1 checkedIndex = ", checkedIndex, "ResponseMonitor");
                        }
                        if(checkedIndex == -1) {
                            reportEmptyResponse(response);
                        } else {
                            Node childNode1 = checkedNode.getChildren().get(checkedIndex);
                            // A non-empty grandchild at level 1 means the response is considered
                            // fine and nothing is reported.
                            if(isEmptyNode(childNode1)) {
                                reportEmptyResponse(response);
                            }
                        }
                    }
                }
            }
        }
    }

}
