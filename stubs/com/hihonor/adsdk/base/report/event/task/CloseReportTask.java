// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task): the report of an ad closed by the user. No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class CloseReportTask extends AdReportTask {
    public CloseReportTask(BaseAd ad, String adUnitId, AdEventParams params) {
        super(0, "close adId=" + (ad == null ? null : ad.getAdId()), adUnitId, params);
    }
}
