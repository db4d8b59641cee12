// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task.show): the report of a reward earned. No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task.show;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class RewardReportTask extends AdReportTask {
    public RewardReportTask(BaseAd ad, RewardItem rewardItem, String adUnitId, AdEventParams params) {
        super(0, "rewarded adId=" + (ad == null ? null : ad.getAdId()), adUnitId, params);
        if (rewardItem != null) {
            putParam("rewardType", rewardItem.getType());
            putParam("rewardAmount", String.valueOf(rewardItem.getAmount()));
        }
    }
}
