// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task.show): the report of a reward not earned (the page left early), with its code. No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task.show;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class RewardFailReportTask extends AdReportTask {
    public RewardFailReportTask(BaseAd ad, String adUnitId, AdEventParams params, RewardItem rewardItem, int code) {
        super(code, "reward failed adId=" + (ad == null ? null : ad.getAdId()), adUnitId, params);
        if (rewardItem != null) {
            putParam("rewardType", rewardItem.getType());
        }
    }
}
