/*
 * Handles events on a GaiaX exchange item. Only the "button-bg" action is acted on. A signed-out
 * user is sent to login. For a signed-in user whose button status is 0, a task request is posted
 * with the item's package and welfare codes, and the result goes to a TaskRequestCallback holding
 * this presenter and the event data. trackClick reports a click built from spm, scm and trackInfo
 * in a JSON object.
 */
package com.youku.vip.ui.component.exchange;

import android.view.View;

import app.common.helpers.MiscUtils;

import app.core.stats.StatsReporter;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.util.common.JsonHelper;
import app.core.vip.util.json.JsonUtil;
import vip.http.api.VipApiClient;
import shared.core.vip.feature.ui.callback.TaskRequestCallback;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.http.model.TaskRequestModel;
import com.youku.vip.ui.component.exchange.dialog.TaskDialog;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;

public class ExchangePresenter extends AlveNiaCommonPresenter {
    public static final int INITIAL_INDEX = 0;
    public TaskDialog taskDialog;
    public TaskDialog rewardDialog;


    public ExchangePresenter(String name, String tag, View view, IService iService, String scm) {
        super(name, tag, view, iService, scm);
    }

    /**
     * A null object reports nothing; otherwise spm and scm are built by VipActionHelper, and page
     * name, spmD and trackInfo are read from the object.
     */
    public static void trackClick(JSONObject json) {
        if (json != null) {
            String spm = VipActionHelper.buildSpm(json);
            String spmD = JsonUtil.getString(json, "spmD");
            String pagePath = JsonUtil.getString(json, "pageName");
            String scm = VipActionHelper.buildScmString(json);
            String trackInfo = JsonUtil.getString(json, "trackInfo");
            // The map is built from alternating key and value arguments, and trackInfo is added
            // afterwards.
            HashMap<String, String> properties = MiscUtils.createParamMap("spm", spm, "scm", scm);
            properties.put("trackInfo", trackInfo);

            StatsReporter.reportClick(pagePath, spmD,properties);
        }
    }

    @Override
    public void doEvent(GaiaXEvent event) {
        String type = event.action;
        if ("button-bg".equals(type)) {
            if (Passport.isLogin()) {
                // Reads the status from the model's raw JSON; the cast assumes the model is an
                // ExchangeModel.
                int status =  JsonHelper.getIntByPath(((ExchangeModel) mModel).mRawJson, "data.button.status");
                boolean canComplete = status == 0;
                // Any status other than 0 ends handling with no request and no feedback.
                if (canComplete) {
                    JSONObject params = event.data;
                    TaskRequestModel requestModel = new TaskRequestModel();
                    requestModel.ua = "";
                    requestModel.asac = "YOUR_ASAC_CODE";
                    requestModel.req.packageCode = JsonHelper.getStringByPath(((ExchangeModel) mModel).mRawJson, "data.packageCode");
                    requestModel.req.welfareCode = JsonHelper.getStringByPath(((ExchangeModel) mModel).mRawJson, "data.welfareCode");

                    // Shares the single client instance from its holder, whose umid goes into the
                    // request as its token.
                    VipApiClient vipApiClient = VipApiClient.ClientHolder.instance;
                    requestModel.umidToken = vipApiClient.umid;
                    // Posted as a POST with the response parsed into a JSONObject; the callback
                    // also receives the tap's event data.
                    vipApiClient.requestWithUmid(requestModel, MethodEnum.POST, JSONObject.class, new TaskRequestCallback(this, params));
                }
            } else {
                // Uses the tapped view's context to open the login screen; no request is sent on
                // this tap.
                Passport.startLoginActivity(event.view.getContext());
            }
        }
    }
}
