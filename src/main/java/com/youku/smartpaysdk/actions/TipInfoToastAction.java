/*
 * Shows a tip toast from an action map and tracks it. doAction requires a non-null map whose
 * TIP_INFO value has non-empty text. It toasts that text with the application context, tracks the
 * whole map, and then calls testFly. testFly asks ConfigListFilter for the cashier retain forecast
 * and toasts the returned list.
 */
package com.youku.smartpaysdk.actions;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.service.ServiceLocator;
import app.sdk.common.CommonParams;
import app.zenmero.config.ConfigListFilter;
import com.youku.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.youku.smartpaysdk.service.SmartService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class TipInfoToastAction {

    public static final String TAG = "TipInfoToastAction";
    public static final String TIP_INFO = "TIP_INFO";

    /** Requests the cashier forecast list and shows the result as a toast. */
    private void testFly() {
        // Builds the filter params limit=score, eventId=cashier-retain-forecast and
        // pageName=leave-cashier.
        HashMap params = MiscUtils.hashMapOf("limit", "score"
                , "eventId", "cashier-retain-forecast");
        params.put("pageName", "leave-cashier");
        ConfigListFilter.filterConfigList("cashier"
                , "custom_anti_share"
                , params
                , new SmartService.ForecastCallback() {
                    @Override
                    public void onFailure(Object object) {
                        // The failure path casts the object to JSONArray just as success does. Any
                        // other type throws ClassCastException, and both paths toast the same
                        // text.
                        JSONArray forecastOutputList1 = (JSONArray) object;
                        ToastUtil.showToast(ServiceLocator.appContext
                                , forecastOutputList1.toString());
                    }

                    @Override
                    public void success(Object object) {
                        JSONArray forecastOutputList1 = (JSONArray) object;
                        ToastUtil.showToast(ServiceLocator.appContext
                                , forecastOutputList1.toString());
                    }
                });
    }

    public void doAction(Map map) {
        // The map must be non-null, because containsKey is called on it directly. The value must
        // be non-null and have non-empty toString text.
        if(map.containsKey(TIP_INFO)
                && map.get(TIP_INFO) != null
                && !TextUtils.isEmpty(map.get(TIP_INFO).toString()))
        {
            ToastUtil.showToast(ServiceLocator.appContext, map.get(TIP_INFO).toString());

            CommonParams.track("vip_zenmero_sdk", "TipInfoToastAction"
                    , JSON.toJSONString(map));

            // Runs after each tip that is shown, so every displayed tip also starts a forecast
            // request.
            testFly();

        }
    }

}
