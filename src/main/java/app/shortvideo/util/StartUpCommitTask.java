/*
 * Finishes one startup session when run through TaskScheduler. It fills in the dimensions still
 * missing, commits the dimensions and measures as one AppMonitor record, then empties the session.
 * It runs after StartUpMonitor has removed the session from its map, so clearing it here does not
 * touch sessions still being tracked.
 */
package app.shortvideo.util;

import android.util.Log;
import android.util.Pair;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

import ai.proxy.holder.AiProxyHolder;
import app.core.debug.api.config.DebugConfig;
import device.info.tier.level.PageContextHolder;

/**
 * 启动统计数据提交
 */
public class StartUpCommitTask implements Runnable {

    public final StartUpMonitor.StartUpSession session;
    //页面类型
    public final String pageType;

    public StartUpCommitTask(final StartUpMonitor monitor, final StartUpMonitor.StartUpSession session, final String pageType) {
        this.session = session;
        this.pageType = pageType;
    }

    @Override
    public void run() {
        try {
            //region 补全维度信息
            final StartUpMonitor.StartUpSession session = this.session;
            //扩展参数，封装进维度中
            String addReport = session.encodeParams(null);
            if (!session.dimensions.containsKey("extParm")) {
                session.dimensions.put("extParm", addReport);
            }

            //维度中封装视频信息
            final String videoInfo = session.encodeParams(session.videoInfo);
            final Map<String, String> dimensions = session.dimensions;
            if (!dimensions.containsKey("video_info")) {
                dimensions.put("video_info", videoInfo);
            }
            //发送时间戳
            StartUpMonitor.StartUpSession.putDimensionIfAbsent(this.session, "send_time_stamp", String.valueOf(System.currentTimeMillis()));
            StartUpMonitor.StartUpSession.putDimensionIfAbsent(this.session, "page_type", pageType);

            //device tier/score
            final Pair<String, String> deviceTier = PageContextHolder.getDeviceTierNewPair();
            StartUpMonitor.StartUpSession.putDimensionIfAbsent(this.session, "device_tier_new", deviceTier.first);
            StartUpMonitor.StartUpSession.putDimensionIfAbsent(this.session, "device_score_new", deviceTier.second);
            //endregion

            //region AppMonitor上报
            AppMonitor.Stat.commit("small_video_page_stat",
                    "small_video_page_stat_start_up",
                    DimensionValueSet.fromStringMap(this.session.dimensions),
                    MeasureValueSet.create(this.session.measures));

            // Debug printing has its own catch, so a logging failure cannot stop the cleanup
            // below.
            try {
                if (DebugConfig.debug || AiProxyHolder.isAiEnabled()) {
                    Log.e("StartUp_initTimeStamp ", this.session.initTimeStamp + "");
                    Log.e("StartUp_measureData ", this.session.measures.toString());
                    Log.e("StartUp_dimensionMap ", this.session.dimensions.toString());
                }
            } catch (Exception e) {
            }
            //endregion

            //region 清理会话
            //清理时间戳
            final StartUpMonitor.StartUpSession finished = this.session;
            // -1 marks the timestamp as unset; recordStageTime resets any value at or below zero
            // before it measures.
            finished.initTimeStamp = -1L;
            finished.measures.clear();
            finished.dimensions.clear();
            //endregion
        } catch (Exception e) {
            // Debug builds rethrow so the failure surfaces; release builds drop it, and the
            // session may be left uncleared.
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

}
