/*
 * Flattens a report item, install notice, reward or ad into an ordered string map of report
 * fields. Each method reads getters from its argument and puts the values into a new
 * LinkedHashMap, so keys come out in the order they are put. The methods keep no shared state
 * between calls.
 */
package com.hihonor.adsdk.base.report.params;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.InstallNotifyBean;
import com.hihonor.adsdk.base.bean.RewardBean;
import com.hihonor.adsdk.base.item.ReportItem;

import java.util.LinkedHashMap;

/**
 * 上报域
 *
 */
public class ReportParams2 {

    /**
     * The argument is dereferenced without a null check, so a null item throws
     * NullPointerException. A null package or version string is kept as a null value, which
     * LinkedHashMap allows.
     */
    public static LinkedHashMap<String, String> toParamsFromItem(ReportItem reportItem) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(reportItem.getSequence()));
        params.put("app_package", reportItem.getAppPackage());
        params.put("app_version", reportItem.getAppVersion());
        params.put("index", String.valueOf(reportItem.getItemPosition()));
        return params;
    }

    public static LinkedHashMap<String, String> toParamsFromInstallNotify(InstallNotifyBean reportItem) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(reportItem.getSequence()));
        params.put("app_package", reportItem.getAppPackage());
        params.put("app_version", reportItem.getAppVersion());
        params.put("index", String.valueOf(reportItem.getItemPosition()));
        return params;
    }

    /**
     * Works like the item mapping but puts no index entry, so the map holds three keys.
     */
    public static LinkedHashMap<String, String> toParamsFromReward(RewardBean reward) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(reward.getSequence()));
        params.put("app_package", reward.getAppPackage());
        params.put("app_version", reward.getAppVersion());
        return params;
    }

    public static LinkedHashMap<String, String> toParamsFromBaseAd(BaseAd baseAd) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("item_pos", String.valueOf(baseAd.getSequence()));
        params.put("adunit_id", baseAd.getAdUnitId());
        params.put("ad_type", baseAd.getAdType());
        params.put("request_id", baseAd.getRequestId());
        params.put("ad_id", baseAd.getAdId());
        params.put("app_package", baseAd.getAppPackage());
        params.put("app_version", baseAd.getAppVersion());
        // This is the only camelCase key in the class, so consumers must match its spelling
        // exactly. String.valueOf turns the data type into text, e.g. 2 becomes "2".
        params.put("dataType", String.valueOf(baseAd.getDataType()));
        return params;
    }

}
