/*
 * Loads play history for the user-center history module and pushes it to the view. init starts one
 * load for each newly bound item. The load comes from the server when the user is logged in and
 * online, and from local storage otherwise; the load listener is handed this presenter.
 * handleResult takes a result list and its source tag. It shows or hides the list and the more
 * link, reports exposure, requests HD covers for locally loaded lists and reports the item count
 * through the page service.
 */
package com.youku.usercenter.business.uc.component.history;

import android.content.Context;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.api.ApiConfig;
import app.core.http.HttpDispatcher;
import app.playhistory.HistoryDeleter;
import app.core.service.ServiceLocator;
import app.platform.service.api.ui.ToastUtil2;
import app.core.util.common.JsonHelper;
import app.base.usercenter.business.uc.component.history.HdImageCallback;
import app.base.usercenter.business.uc.component.history.HistoryLoadListener;
import app.core.usercenter.ui.common.action.EntranceActionHandler;
import app.history.data.HistoryManager;
import app.history.data.DbHistoryCallback;
import app.history.data.HttpHistoryCallback;
import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import app.core.net.util.NetworkUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.view.IService;
import com.renvomex.searchsdk.network.HttpIntent;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.base.BasePresenter;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;

public class HistoryPresenter extends BasePresenter<HistoryContract$Model, HistoryContract$View, ComponentItem> implements HistoryContract$Presenter<HistoryContract$Model, ComponentItem> {

    public ComponentItem component;

    public HistoryPresenter(String reportSpmA, String reportSpmB, View view, IService service, String pageCode_) {
        super(reportSpmA, reportSpmB, view, service, pageCode_);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Binding the same item again starts no new load; only a different item triggers one.
        if (this.component != data) {
            this.component = data;
            HistoryManager factory = HistoryManager.instance;
            Context context = mView.getContext();
            HistoryLoadListener sourceCallback = new HistoryLoadListener(this);
            HttpHistoryCallback callback = new HttpHistoryCallback(factory, sourceCallback);
            // The early return keeps the server and local loads from both running. The server path
            // needs both a login and a network connection.
            if (Passport.isLogin() && NetworkUtils.isNetworkAvailable(context)) {
                HistoryDeleter.getServerHistory(context, 0, "personal_center", 0, null, null, null, callback);
                return;
            }
            HistoryDeleter.loadHistory(context, 0, 100, true, new DbHistoryCallback(factory, sourceCallback));

        }
    }


    public static void handleResult(HistoryPresenter p, List<PlayHistoryInfo> list, String source) {
        // A null or empty list empties the adapter list, hides the grid and hides the more link.
        if (list == null || list.isEmpty()) {
            p.mView.clearData();
            p.mView.setMoreViewVisible(false);
        } else {

            // Report data is read from data.report in the component's raw JSON and is shared by
            // the more link (slot all) and every tile.
            JSONObject report = JsonHelper.getJsonObject(p.mData.getComponent().getProperty().getRawJson(), "data.report");
            EntranceActionHandler.reportShow(p.mView.getMoreView(), report, null, "all");
            p.mView.showHistory(list, report);
            // Only lists read from local storage trigger the HD cover request.
            if ("data_from_db".equals(source)) {
                // Each video id is followed by a comma, e.g. v1,v2, for two items, so the string
                // is never empty for a non-empty list.
                StringBuilder vids = new StringBuilder("");
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    vids.append(list.get(i).videoId).append(",");
                }
                String vidStr = vids.toString();
                if (vidStr.length() > 0) {
                    String vidList = MiscUtils.subStringFrom(vidStr, 1, 0);
                    HttpDispatcher dataProvider = ServiceLocator.get(HttpDispatcher.class, true);
                    StringBuilder url = new StringBuilder().append(ApiConfig.baseUrl);
                    // signed request for the HD cover images of the listed videos
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000L + 0L);
                    // The signature is an md5 of colon-joined parts, among them the method, the
                    // path and the timestamp in seconds. The query then carries the common
                    // parameters, the timestamp and the signature.
                    String signSource = MiscUtils.appendToString(MiscUtils.joinToBuilder("GET", ":", "/openapi-wireless/videos/batch/hd", ":", timestamp), ":",
                            "YOUR_API_SECRET");
                    String operator = ToastUtil2.tag;
                    String sign = UrlEncoder.md5(signSource);
                    StringBuilder query = MiscUtils.newBuilder("/openapi-wireless/videos/batch/hd", "?");
                    MiscUtils.appendAll(query, ApiConfig.commonParams, "&_t_=", timestamp, "&e=");
                    if (!MiscUtils.appendSignature(query, "md5", "&_s_=", sign)) {
                        MiscUtils.appendOperator(query, "&operator=");
                    }
                    if (!MiscUtils.isNetworkTypeMissing()) {
                        MiscUtils.appendNetwork(query, "&network=");
                    }
                    // The request asks only for the vid and imghd fields. HdImageCallback receives
                    // the presenter and the same list instance that was just shown.
                    String requestUrl = url.append(query.toString()).append("&fields=vid|imghd&vids=").append(vidList).toString();
                    HttpIntent httpIntent = new HttpIntent(requestUrl,true);
                    dataProvider.request(httpIntent, new HdImageCallback(p,list));
                }
            }
            p.mView.setMoreViewVisible(true);
        }

        // Runs for every result, empty or not, and reports the count (0 for null) to the module at
        // this item's module index.
        HashMap<String, Object> searchRequestMap = new HashMap<>();
        searchRequestMap.put("count", list == null ? 0 : list.size());
        searchRequestMap.put("targetScope", "module");
        searchRequestMap.put("targetIndexs", new int[]{p.mData.getModule().getIndex()});
        p.mService.invokeService("history_num", searchRequestMap);

    }
}
