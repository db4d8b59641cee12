// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report.event.task.show): the report of an ad bound to its view (code 0) or failing to be. No ad server is reached here: the report is logged (see AdReportTask).
package com.hihonor.adsdk.base.report.event.task.show;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.report.event.model.param.AdEventParams;
import com.hihonor.adsdk.base.report.event.task.AdReportTask;

public class BindReportTask extends AdReportTask {
    public BindReportTask(int code, String msg, String adUnitId, AdEventParams params) {
        super(code, msg, adUnitId, params);
    }
}
