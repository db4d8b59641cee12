/*
 * Measures how long a page takes to start, keyed by a track id carried in the activity's intent.
 * attachTrackId reads or generates the id and calls startTracking, which rereads the on/off switch
 * and opens a session with its base dimensions. recordStage stores each stage's elapsed
 * milliseconds. onStartUpFinished removes the session and hands it to StartUpCommitTask. The
 * enabled flag and the sessions map are shared by all these calls.
 */
package app.shortvideo.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import video.config.TransitionConfig;
import app.preload.SmallVideoPreloadConfig;
import app.shortvideo.config.trace.TrackIdUtils;
import app.core.debug.api.config.DebugConfig;
import core.modules.base.api.task.TaskScheduler;
import device.info.tier.level.PageContextHolder;
import app.common.helpers.MiscUtils;

/**
 * 启动监测统计
 */
public class StartUpMonitor {
    public static StartUpMonitor instance;
    /**
     * One session per track id; entries leave this map only in onStartUpFinished.
     */
    public HashMap<String, StartUpSession> sessions = new HashMap<String, StartUpSession>();
    /**
     * Set once the AppMonitor point is registered, so registration happens at most once per
     * monitor.
     */
    public boolean registered;

    /**
     * Rewritten from the config on every startTracking call; while it is false, recording and
     * committing do nothing.
     */
    public boolean enabled;

    public static StartUpMonitor getInstance() {
        if (instance == null) {
            synchronized (StartUpMonitor.class) {
                if (instance == null) {
                    instance = new StartUpMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" when there is no activity or intent; otherwise it returns whatever getStringExtra
     * gives, which is null if the extra is missing. Callers test with TextUtils.isEmpty to cover
     * both cases.
     */
    public static String getTrackIdFromIntent(Activity activity) {
        final String trackId;
        if (activity != null && activity.getIntent() != null) {
            final Intent intent = activity.getIntent();
            trackId = intent.getStringExtra("startUpTrackId");
        } else {
            trackId = "";
        }
        return trackId;
    }

    public void onStartUpFinished(final Activity activity, final String pageType) {
        final String trackId = getTrackIdFromIntent(activity);
        //模块开关是否开启，trackId是否合法
        if (enabled && !TextUtils.isEmpty(trackId)) {
            StartUpSession sessionObj = this.sessions.remove(trackId);
            if (sessionObj != null) {
                TaskScheduler.execute(new StartUpCommitTask(this, sessionObj, pageType));
            }
        }
    }

    /**
     * 确保activity的intent携带startUpTrackId，缺失时生成新的trackId并开始统计
     *
     * @param activity
     */
    public void attachTrackId(final Activity activity) {
        if (!activity.isFinishing() && activity.getIntent() != null) {
            String trackId = getTrackIdFromIntent(activity);
            if (TextUtils.isEmpty(trackId)) {
                trackId = TrackIdUtils.generateTrackId("");
            }

            // The id is written back only when monitoring is on; an id that was already present is
            // written back unchanged.
            if (this.startTracking(trackId)) {
                activity.getIntent().putExtra("startUpTrackId", trackId);
            }
        }
    }

    /**
     * 开关开启时为trackId创建统计会话
     *
     * @return 开关是否开启
     */
    public boolean startTracking(final String trackId) {
        /** add for check enable */
        final TransitionConfig SmallVideoPreloadConfigEntry = SmallVideoPreloadConfig.Holder.INSTANCE;
        // The switch is read again on every call, so a config change applies to the next session
        // and also to stage calls on sessions already open.
        this.enabled = SmallVideoPreloadConfigEntry.getBooleanConfig(SmallVideoPreloadConfigEntry.configMap, "enableStartUpMonitor" , "0");
        if (!enabled) {
            return false;
        }

        // An id that already has a session keeps it unchanged and still yields true.
        if (!sessions.containsKey(String.valueOf(trackId))) {
            final StartUpSession sessionObj = new StartUpSession();
            sessions.put(trackId, sessionObj);

            //维度：init_time_stamp 进入时间戳
            final long initTime = System.currentTimeMillis();
            sessionObj.initTimeStamp = initTime;
            final String initTimeStamp = String.valueOf(initTime);
            StartUpSession.putDimensionIfAbsent(sessionObj, "init_time_stamp", initTimeStamp);

            //维度：tracingID
            StartUpSession.putDimensionIfAbsent(sessionObj, "tracingID", trackId);

            //维度：device tier/score
            final Pair<String, String> deviceTier = PageContextHolder.getDeviceTierPair();
            StartUpSession.putDimensionIfAbsent(sessionObj, "device_tier", deviceTier.first);
            StartUpSession.putDimensionIfAbsent(sessionObj, "device_score", deviceTier.second);

            // page_enter is recorded right after initTimeStamp is set, so it is about 0 ms.
            recordStageTime(trackId, "page_enter");
            // Registration runs once, on the first session created while monitoring is enabled,
            // listing the stage names as measures and the session fields as dimensions.
            if (!registered) {
                final Set<String> dimensionSet = new LinkedHashSet<String>();
                dimensionSet.add("tracingID");
                dimensionSet.add("init_time_stamp");
                dimensionSet.add("device_tier");
                dimensionSet.add("device_score");
                dimensionSet.add("extParm");
                dimensionSet.add("send_time_stamp");
                dimensionSet.add("page_type");
                dimensionSet.add("device_tier_new");
                dimensionSet.add("device_score_new");

                final Set<String> measureSet = new LinkedHashSet<String>();
                measureSet.add("page_enter");
                measureSet.add("page_exit");
                measureSet.add("page_display");

                measureSet.add("page_display_fake_card_start");
                measureSet.add("page_display_fake_card_end");

                measureSet.add("page_interactive");
                measureSet.add("page_router_parse_start");
                measureSet.add("page_router_parse_end");
                measureSet.add("page_create_start");
                measureSet.add("page_create_end");
                measureSet.add("page_sub_create_start");
                measureSet.add("page_sub_create_end");
                measureSet.add("page_data_request_start");
                measureSet.add("page_data_request_end");
                measureSet.add("page_data_request_fail");

                measureSet.add("player_init_start");
                measureSet.add("player_init_end");
                measureSet.add("player_load_plugin_start");
                measureSet.add("player_load_plugin_end");
                measureSet.add("player_go_play_start");
                measureSet.add("player_go_play_end");
                measureSet.add("player_video_play");

                AppMonitor.register("small_video_page_stat",
                        "small_video_page_stat_start_up",
                        MeasureSet.create(measureSet),
                        DimensionSet.create(dimensionSet)
                );

                this.registered = true;
            }
        }

        return true;
    }

    /**
     * Reads the id from the activity's intent; with no id or no session the call is ignored, and
     * errors are rethrown only in debug builds.
     */
    public void recordStage(Activity activity, String stageName) {
        try {
            if (!enabled) {
                return;
            }
            final String trackId = getTrackIdFromIntent(activity);
            this.recordStageTime(trackId, stageName);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * 记录阶段相对进入时间戳的耗时，同一阶段只记录第一次
     */
    public void recordStageTime(String trackId, String stageName) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(trackId)) {
            return;
        }

        StartUpSession sessionObj = sessions.get(trackId);
        if (sessionObj == null) {
            return;
        }

        final long now = System.currentTimeMillis();
        // A cleared or unset start time (-1 after a commit) is reset to now, so that stage records
        // about 0 ms.
        if (sessionObj.initTimeStamp <= 0) {
            sessionObj.initTimeStamp = System.currentTimeMillis();
        }

        // Example: initTimeStamp 1000 and now 1250 store 250.0; a later call for the same stage
        // leaves 250.0 in place.
        final double delta = now - sessionObj.initTimeStamp;
        if (!sessionObj.measures.containsKey(stageName)) {
            sessionObj.measures.put(stageName, delta);
        }
    }

    public static final class StartUpSession {
        public final Map<String, Double> measures = new ConcurrentHashMap<String, Double>();
        /**
         * ConcurrentHashMap rejects null keys and values, so every dimension value put here must
         * be non-null.
         */
        public final Map<String, String> dimensions = new ConcurrentHashMap<String, String>();
        public long initTimeStamp;

        //视频信息
        public Map<String, String> videoInfo;

        /**
         * The first write for a name wins; later calls with the same name are ignored.
         */
        public static void putDimensionIfAbsent(final StartUpSession session, final String name, final String value) {
            if (!session.dimensions.containsKey(name)) {
                session.dimensions.put(name, value);
            }
        }

        /**
         * Each entry is built through MiscUtils.appendKeyValue with "=", and entries after the
         * first are joined with "&". A null or empty map returns the initial result unchanged.
         */
        public final String encodeParams(final Map<String, String> map) {
            String result = "";
            if (map == null)
                return result;
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                final StringBuilder sb = new StringBuilder();
                final String value = sb.append(MiscUtils.appendKeyValue(sb, entry.getKey(), "=", entry)).toString();
                result = TextUtils.isEmpty(result) ? value : MiscUtils.concatWithSeparator(result, "&", value);
            }
            return result;
        }
    }
}
