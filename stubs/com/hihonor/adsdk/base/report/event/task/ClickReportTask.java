// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task): the report of a click on an ad, with where it was clicked (clickType). No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class ClickReportTask extends AdReportTask {
    public ClickReportTask(BaseAd ad, String adUnitId, AdEventParams params, int clickType) {
        super(0, "click adId=" + (ad == null ? null : ad.getAdId()), adUnitId, params);
        putParam("clickType", String.valueOf(clickType));
    }
}
