// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task.retention): the report of a retention dialog shown (of the given dialog type). No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task.retention;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class RetentionReportTask extends AdReportTask {
    public RetentionReportTask(String dialogType, String adUnitId, AdEventParams params) {
        super(0, "retention shown", adUnitId, params);
        putParam("type", dialogType);
    }
}
