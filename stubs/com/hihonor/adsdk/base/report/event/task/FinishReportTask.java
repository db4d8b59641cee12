// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task): the report of an ad page finished, with why (msg). No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class FinishReportTask extends AdReportTask {
    public FinishReportTask(String adUnitId, AdEventParams params, String msg) {
        super(0, "finish: " + msg, adUnitId, params);
    }
}
