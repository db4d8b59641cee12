package app.freeflow.prompt;

import android.text.TextUtils;

import app.player2.OPVideoInfoSink;
import app.player.freeflow2.CellularUtils;
import app.player.freeflow3.BaseFreeFlowController;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.task.util.AppUtils2;
import app.exception.ExceptionLogger;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.model.CarrierType;

import java.util.Map;

/**
 * Checks whether playback segment URLs match the current free-flow mode and commits a success-rate
 * metric. On the first call it registers the metric with the freeFlowType and cellularCarrier
 * dimensions and the correct measure. For each event it pulls the first "url=" value out of the
 * event's "object" string, then labels the carrier and proxy mode and tests the URL for the
 * markers that mode expects. It commits 1.0 or 0.0 and counts misses in FreeFlowReportCounter.
 */
public class FreeFlowStatReporter {
    public static boolean initialized;

    public static void reportStat(OPVideoInfoSink playerContext, Event event, BaseFreeFlowController session) {
        String firstSegmentUrl = null;

        // The static flag makes registration happen only on the first call in the process; it is
        // never reset.
        if (!initialized) {
            initialized = true;

            // 免流埋点
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("freeFlowType");
            dimensionSet.addDimension("cellularCarrier");
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure("correct");
            AppMonitor.register("免流埋点统计", "免流策略成功率", measureSet, dimensionSet);
        }

        // Events with no data, or calls made while stats are disabled, leave firstSegmentUrl null,
        // so nothing is committed.
        if (event.data != null && AppUtils2.isStatEnabled()) {
            Map eventData = (Map) event.data;
            int what = (Integer) eventData.get("what");
            // Only events whose "what" entry is 2010 are examined; any other value skips straight
            // to the empty-URL check below.
            if (what == 2010) {
                if (CellularUtils.isCellularInterruptSafe(playerContext, session)) {
                    String object = (String) eventData.get("object");
                    String[] objects = new String[0];
                    if (null != object) {
                        objects = object.split(";");
                    }
                    for (String kv : objects) {
                        int index = kv.indexOf("url=");
                        if (index >= 0) {
                            firstSegmentUrl = kv.substring(index + "url=".length());
                            break;
                        }
                    }
                } else {
                    // Logging failures are swallowed so they cannot interrupt the report.
                    try {
                        TLog.logd("YoukuFreeFlow", "StatFreeFlowSuccess", "判断是否下载中,发现已经缓存完,或者在用已缓存过的片断,直接跳过");
                    } catch (Throwable e) {
                    }
                }
            }
        }

        // Runs only when a URL was found; every other path ends here without a commit.
        if (!TextUtils.isEmpty(firstSegmentUrl)) {
            YKFreeFlowResult result = MultiScreenUtils.getFreeFlowResult();
            DimensionValueSet value = DimensionValueSet.create();
            // 免流类型
            String freeFlowTypeName;
            // Only the Unicom carrier splits its label by proxy mode, with host replacement
            // checked before URL replacement; every other carrier uses its chinaName.
            if (result.getCarrierType() == CarrierType.UNICOM) {
                if (result.isProxyReplaceHost()) {
                    freeFlowTypeName = "联通换域名";
                } else if (result.isProxyReplaceUrl()) {
                    freeFlowTypeName = "联通换地址";
                } else {
                    freeFlowTypeName = result.getCarrierType().chinaName;
                }
            } else {
                freeFlowTypeName = result.getCarrierType().chinaName;
            }
            value.setValue("freeFlowType", freeFlowTypeName);
            value.setValue("cellularCarrier", result.getCarrierType().getShortChinaName());

            MeasureValueSet valueSet = MeasureValueSet.create();
            // 判断地址是否为免流地址
            boolean commonCompleteCorrectness = false;
            if (result.isProxyReplaceHost()) {
                commonCompleteCorrectness = firstSegmentUrl.contains("://x-")
                    || firstSegmentUrl.contains("/if5ax/")
                    || firstSegmentUrl.contains("://u-");
            } else if (result.isProxyReplaceUrl()) {
                commonCompleteCorrectness = firstSegmentUrl.contains("/if5ax/");
            } else {
                commonCompleteCorrectness = firstSegmentUrl.contains("://m-")
                    || firstSegmentUrl.contains("://f-");
            }

            // With a threshold of 100, misses 1 to 100 are only counted; the 101st miss, seen
            // while the count equals 100, logs the exception once. The count then reaches 101, and
            // later misses skip this block.
            if (!commonCompleteCorrectness && FreeFlowReportCounter.notCorrectCount <= FreeFlowReportCounter.reportThreshold) {
                if (FreeFlowReportCounter.notCorrectCount == FreeFlowReportCounter.reportThreshold) {
                    ExceptionLogger.logException("疑似不免流", MultiScreenUtils.getFreeFlowResult().toString());
                }
                FreeFlowReportCounter.notCorrectCount++;
            }

            // A measure of 1.0 or 0.0 per commit means the average over commits gives the share of
            // correct URLs.
            valueSet.setValue("correct", commonCompleteCorrectness ? 1.0 : 0.0);
            AppMonitor.Stat.commit("免流埋点统计", "免流策略成功率", value, valueSet); // 事件提交
        }
    }
}
