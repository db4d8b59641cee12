/*
 * Boot task that prepares MMKV storage under files/mmkv, then brings two privacy settings in line
 * with the tracking checks. If the MMKV call throws, the mmkv prefs are cleared, MMKV.v is called
 * with the context, and the logged root becomes null. The privacy step runs in either case and
 * logs its own errors.
 */
package app.boot.task2;

import android.content.Context;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.middleware.common.settings.LoginHelper;
import app.pip.state.CacheStatsTracker;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;
import lib.pcdn.PcdnPrefs;
import app.common.helpers.MiscUtils;

import java.util.EnumMap;

/**
 * 初始化MMKV
 */
public final class MmkvInitTask extends BootTask {

    public MmkvInitTask() {
        super("MMKVInitTask");
    }

    @Override
    public void run() {
        //初始化MMKV
        String dir = BootEnvironment.appContext.getFilesDir().getAbsolutePath() + "/mmkv";
        try {
            MMKV.a_2 handler = new MMKV.a_2() {};
            EnumMap<MMKVRecoverStrategic, Integer> recoverCounts = MMKV.a;
            MMKVLogLevel level = MMKVLogLevel.LevelInfo;
            MMKV.n(dir, dir + "/.tmp", handler, level);
        } catch (Exception e) {
            MiscUtils.logException("MMKVInitTask Exception: ", e, "MMKV");
            Context context = BootEnvironment.appContext;
            // Recovery path. Clearing the prefs comes before MMKV.v, and nulling dir makes the
            // internal log below show no root.
            PcdnPrefs.PcdnPrefsHolder.clearPrefs(context, "mmkv");
            MMKV.v(context);
            dir = null;
        }

        if(BootEnvironment.isInternal) {
            MiscUtils.logWithTag("mmkv root: ", dir, "MMKV");
        }

        try {
            Context context = BootEnvironment.appContext;
            //同步历史浏览、广告推荐的隐私设置
            boolean adTrack = CacheStatsTracker.isAdTrackingDisabled(context);
            boolean historyTrack = CacheStatsTracker.isHistoryTrackingDisabled(context);
            boolean mPersistHistoryRecommendation = LoginHelper.getSettingBoolean("settings_more_privacy_settings",
                    "settings_more_settings_history_recommend");
            boolean mPersistAdRecommendation = LoginHelper.getSettingBoolean("settings_more_privacy_settings",
                    "settings_more_settings_advertisement_recommend");

            // A setting is written false only when it reads false and its matching tracking check
            // also returns false; otherwise it is left as is. Example: history setting false and
            // isHistoryTrackingDisabled false writes false, but if either is true nothing is
            // written.
            if(!mPersistHistoryRecommendation && !historyTrack) {
                LoginHelper.setSettingBoolean("settings_more_privacy_settings",
                        "settings_more_settings_history_recommend",false);
            }

            if(!mPersistAdRecommendation && !adTrack) {
                LoginHelper.setSettingBoolean("settings_more_privacy_settings",
                        "settings_more_settings_advertisement_recommend",false);
            }
        } catch (Exception e) {
            MiscUtils.logException("MMKVInitTask Exception: ", e, "MMKV");
        }
    }
}
