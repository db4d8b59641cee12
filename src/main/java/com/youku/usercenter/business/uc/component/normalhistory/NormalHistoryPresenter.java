/*
 * Drives the history component. For a logged-in user on a non-PGC component, init requests play
 * history from the server when the network is available, or else from the local store.
 * onHistoryLoaded renders a result list or hides the list, and requests HD images when the entries
 * came from the database. It always reports the entry count through the history_num service. The
 * component field records which component has already started a load, so a component is not loaded
 * again on a later init.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import android.content.Context;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.common.util.UrlEncoder;
import app.core.http.HttpDispatcher;
import app.api.ApiConfig;
import app.core.service.ServiceLocator;
import app.platform.service.api.ui.ToastUtil2;
import lib.app.usercenter.component.common.history.holder.HistoryCallback;
import lib.app.usercenter.component.common.history.holder.HistoryBatchCallback;
import app.history.data.HistoryManager;
import app.history.data.HttpHistoryCallback;
import app.history.data.DbHistoryCallback;
import app.core.ucenter.track.ExposureReporter;
import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.playhistory.HistoryDeleter;
import app.core.net.util.NetworkUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.view.IService;
import com.renvomex.searchsdk.network.HttpIntent;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.base.BasePresenter;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;

public class NormalHistoryPresenter extends BasePresenter<NormalHistoryContract$Model, NormalHistoryContract$View, ComponentItem> implements NormalHistoryContract$Presenter<NormalHistoryContract$Model, ComponentItem> {
    /**
     * Last component for which a history load was started; it is kept apart from mData so a new
     * load starts only for a different component.
     */
    public ComponentItem component;

    public NormalHistoryPresenter(String tag, String key, View view, IService service, String msg) {
        super(tag, key, view, service, msg);
    }

    /**
     * 展示加载到的观看历史，并通过history_num服务上报历史数量
     */
    public static void onHistoryLoaded(NormalHistoryPresenter presenter, List list, String dataType, boolean showMore) {
        // A null or empty list clears and hides the view; otherwise the list is rendered with the
        // component's data.report object.
        if (list != null && !list.isEmpty()) {
            JSONObject report = JsonHelper.getJsonObject(presenter.mData.getComponent().getProperty().getRawJson(), "data.report");
            presenter.mView.renderHistory(list, report, showMore);

            // 如果数据来自数据库，还需要异步请求接口获取vid对应图片
            if ("data_from_db".equals(dataType)) {
                StringBuilder builder = new StringBuilder("");
                final int size = list.size();
                // Joins the entries' video ids with commas; the trailing separator is trimmed
                // before use, so ids a and b give "a,b".
                for (int i = 0; i < size; i = MiscUtils.appendAndIncrement(builder, ((PlayHistoryInfo) list.get(i)).videoId, ",", i, 1)) {
                }
                String ids = builder.toString();
                if (ids.length() > 0) {
                    ids = MiscUtils.trimEnd(ids, 1, 0);
                    HttpDispatcher dispatcher = ServiceLocator.getService(HttpDispatcher.class, true);

                    StringBuilder url = new StringBuilder();
                    url.append(ApiConfig.baseUrl);
                    String path = "/openapi-wireless/videos/batch/hd";
                    // Request time in whole seconds, shared by the signature and the _t_
                    // parameter.
                    String timeString = String.valueOf(System.currentTimeMillis() / 1000L + 0L);
                    String signKey = "YOUR_SIGN_KEY";
                    String method = "GET";
                    // The signature source joins method, path and time with colons together with
                    // the sign key, and is then URL-encoded for the _s_ parameter.
                    String sourceSign = MiscUtils.buildSignSource(
                            MiscUtils.joinParts(method, ":", path, ":", timeString),
                            ":",
                            signKey
                    );
                    String logDomain = ToastUtil2.tag;
                    sourceSign = UrlEncoder.encode(sourceSign);

                    StringBuilder temp = MiscUtils.newBuilder(path, "?");
                    MiscUtils.appendParams(temp,
                            ApiConfig.commonParams,
                            "&_t_=",
                            timeString,
                            "&e=");
                    String salt = "md5";
                    // The operator parameter is added only when the signature parameter call
                    // returns false.
                    if (!MiscUtils.appendOptionalParam(temp,
                            salt,
                            "&_s_=",
                            sourceSign)) {
                        MiscUtils.appendOperatorParam(temp, "&operator=");
                    }
                    // The network parameter is added only when not on Wi-Fi.
                    if (!MiscUtils.isWifiConnected()) {
                        MiscUtils.appendNetworkParam(temp, "&network=");
                    }

                    url.append(temp.toString());
                    // Requests only each video's id and HD image, for the comma-joined ids.
                    url.append("&fields=vid|imghd&vids=").append(ids);

                    HttpIntent intent = new HttpIntent(url.toString(), true);
                    // The callback receives the presenter and the same list object that was just
                    // rendered.
                    HistoryBatchCallback callback = new HistoryBatchCallback(presenter, list);
                    dispatcher.request(intent, callback);
                }
            }
            presenter.mView.setListVisible(true);
        } else {
            presenter.mView.clearData();
            presenter.mView.setListVisible(false);
        }
        // Runs for empty and null lists too, reporting a count of 0, so mData must already be set;
        // the module index goes in targetIndexs.
        HashMap<String, Object> paramsService = new HashMap<>();
        MiscUtils.putIntAndString(list != null ? list.size() : 0, paramsService, "count", "targetScope", "module");
        paramsService.put("targetIndexs", new int[]{presenter.mData.getModule().getIndex()});
        presenter.mService.invokeService("history_num", paramsService);
    }

    /**
     * 设置标题和hotWord；已登录且非PGC时加载观看历史，否则清空列表
     */
    @Override
    public void init(ComponentItem component) {
        // ignore duplicates
        if (mData == component) {
            // Returning here also skips the title, hot word and click-tracking updates for a
            // repeated component.
            return;
        }

        super.init(component);
        mView.setTitle(mModel.getTitle());
        mView.setHotWord(mModel.getHotWord());

        if (Passport.isLogin() && mModel.isNotPgc()) {
            // This catches a component coming back: e.g. init(A) loads, init(B) runs while logged
            // out, then init(A) again passes the mData check but does not reload.
            if (this.component != component) {
                this.component = component;
                HistoryManager manager = HistoryManager.instance;
                Context context = mView.getContext();
                mModel.shouldShowShortVideo();
                boolean showShortVideo = mModel.shouldShowShortVideo();
                HistoryCallback callback = new HistoryCallback(this);
                System.currentTimeMillis();
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose("HistoryManager", "getHistoryList isLongVideos:true");
                }
                // videoType 1 and version 2 are always sent; includeShortVideoDrawer is "1" only
                // when the model asks for short videos.
                HashMap params = MiscUtils.newHashMap("videoType", "1", "version", "2");
                params.put("includeShortVideoDrawer", !showShortVideo ? "0" : "1");
                HttpHistoryCallback resultCallback = new HttpHistoryCallback(manager, callback);
                // Without a network connection the history is read through DbHistoryCallback
                // instead, with arguments 0, 100 and true.
                if (Passport.isLogin() && NetworkUtils.isNetworkAvailable(context)) {
                    HistoryDeleter.getServerHistory(context, 0, "personal_center", 1, null, null, params, resultCallback);
                } else {
                    HistoryDeleter.loadHistory(context, 0, 100, true, new DbHistoryCallback(manager, callback));
                }
            }
        } else {
            mView.clearData();
            mView.setListVisible(false);
        }
        // Click tracking on the title and component views runs on every non-repeated init,
        // whatever the login state.
        ExposureReporter.trackUiClick(mView.getTitleView(), "a2h09.8166731/c.history.title", "history");
        ExposureReporter.trackUiClick(mView.getComponentView(),"a2h09.8166731/c.history.component", "history");
    }
}
