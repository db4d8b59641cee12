// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task): the report of an SDK error with its code. No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class ErrorReportTask extends AdReportTask {
    public ErrorReportTask(String adUnitId, AdEventParams params, int code, String msg) {
        super(code, msg, adUnitId, params);
    }
}
