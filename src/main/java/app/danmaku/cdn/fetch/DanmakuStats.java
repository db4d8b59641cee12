/*
 * Accumulates danmaku CDN counters and timings in static fields and sends them as one stats event.
 * CdnDanmakuFetcher bumps cdnRequestCount and calls recordTimings and recordFailure as requests
 * finish. report builds a string map and sends it only when there is a show rate, request, success
 * or failure to report. It then zeroes every field for the next period.
 */
package app.danmaku.cdn.fetch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.danmaku.data.cache.ErrorDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.danmaku.log.DanmakuLog;
import app.stats.StatsReporter;

public class DanmakuStats {
    public static final boolean DEBUG = DanmakuLog.DEBUG;

    /**
     * Incremented under a lock on this class, the same monitor the synchronized static methods
     * hold.
     */
    public static int cdnRequestCount; // 弹幕 CDN 请求数
    public static int successCount; // 弹幕 CDN 响应次数
    public static long totalDownloadCost; // 弹幕下载总耗时
    public static long maxDownloadCost; // 弹幕下载最大耗时
    public static long totalSaveCost; // 弹幕保存总耗时
    public static long maxSaveCost; // 弹幕保存最大耗时
    public static long totalDecompressCost; // 弹幕解压总耗时
    public static long maxDecompressCost; // 弹幕解压最大耗时
    public static int failureCount; // 弹幕请求失败次数
    public static final List<ErrorDto> errors = new ArrayList<>(); // 弹幕失败信息

    /** 统计弹幕失败信息 */
    public static synchronized void recordFailure(int errorCode, String errorMsg) {
        ++failureCount;
        ErrorDto error = new ErrorDto(errorCode, errorMsg);
        // contains compares with ErrorDto's equals, so an error equal to one already listed raises
        // failureCount but is not added again.
        if (!errors.contains(error)) {
            errors.add(error);
        }
    }

    /** 统计弹幕阶段耗时 */
    public static synchronized void recordTimings(long downloadCost, long saveCost,
                                                  long decompressCost) {
        ++successCount;

        totalDownloadCost += downloadCost;
        if (downloadCost > maxDownloadCost) {
            maxDownloadCost = downloadCost;
        }
        totalSaveCost += saveCost;
        if (saveCost > maxSaveCost) {
            maxSaveCost = saveCost;
        }
        totalDecompressCost += decompressCost;
        if (decompressCost > maxDecompressCost) {
            maxDecompressCost = decompressCost;
        }
    }

    /**
     * ab alone never triggers a report. The show rate is formatted with two decimals, so 0.756
     * becomes "0.76".
     */
    public static synchronized void report(String ab, float danmakuShowRate) {
        HashMap<String, String> stats = new HashMap<>(12);

        boolean needReport = false;
        if (!TextUtils.isEmpty(ab)) {
            stats.put("danmu_abtest", ab);
        }
        if (danmakuShowRate > 0) {
            stats.put("danmaku_show_rate", String.format(Locale.PRC, "%.2f", danmakuShowRate));
            needReport = true;
        }
        if (cdnRequestCount > 0) {
            stats.put("danmaku_cdn_request_count", Integer.toString(cdnRequestCount));
            needReport = true;
        }
        if (successCount > 0) {
            stats.put("success_count", Integer.toString(successCount));
            needReport = true;
            stats.put("danmaku_download_total_cost", Long.toString(totalDownloadCost));
            stats.put("danmaku_download_max_cost", Long.toString(maxDownloadCost));
        }
        // Save and decompress figures are sent only when all four are positive, so if any one of
        // them is 0, all four are left out.
        if (totalSaveCost > 0 && maxSaveCost > 0 && totalDecompressCost > 0 && maxDecompressCost > 0) {
            stats.put("danmaku_save_total_cost", Long.toString(totalSaveCost));
            stats.put("danmaku_save_max_cost", Long.toString(maxSaveCost));
            stats.put("danmaku_decompress_total_cost", Long.toString(totalDecompressCost));
            stats.put("danmaku_decompress_max_cost", Long.toString(maxDecompressCost));
        }
        if (failureCount > 0) {
            stats.put("failure_count", Integer.toString(failureCount));
            stats.put("failure_reason", JSON.toJSONString(errors));
            needReport = true;
        }

        if (needReport) {
            if (DEBUG) {
                JSON.toJSONString(stats);
            }
            StatsReporter.report("danmaku_rt_data_cdn", 19999, "", "", "", stats);
        }

        // Fields are reset after every call, whether or not anything was sent, so each report
        // covers only the period since the last call.
        cdnRequestCount = 0;
        successCount = 0;
        totalDownloadCost = 0L;
        maxDownloadCost = 0L;
        totalSaveCost = 0L;
        maxSaveCost = 0L;
        totalDecompressCost = 0L;
        maxDecompressCost = 0L;
        failureCount = 0;
        errors.clear();
    }
}
