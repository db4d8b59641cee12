/*
 * Static helpers that drive the player through its kubus event bus. They post request events
 * (start, stop, pause, seek, mute, quality change, scene switch, replay), make synchronous
 * requests for the video view size, and read sticky events that hold shared state such as
 * time-shift, land screen and blocked controls. Time-shift state lives in one sticky event:
 * postTimeShiftState stores it, getTimeShiftState and isTimeShiftEnabled read it, and switchScene
 * clears its active flag in place. The remaining helpers check OPVideoInfo, quality lists and
 * widget options, and return defaults on null or mismatched input.
 */
package player.live.control;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.player.plugin.impl.ParamStore;
import app.main.live.room.player.util.LiveUtils;
import app.player.plugin.widget.api.WidgetOptions;
import core.lib.engine.info.BitStreamInfo;
import player.live.state.TimeShiftState;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePlayerUtils {
    public static final int[] supportedCodes = new int[] { 72001, 71001 };

    public static void postTimeShiftState(PlayerContext playerContext, TimeShiftState state) {
        if (playerContext == null) {
            return;
        }

        // Sticky, so any later reader gets the latest state; a null state is stored as is and
        // reads as not active in isTimeShiftEnabled.
        Event e = new Event("kubus://player/notification/live_time_shift");
        e.data = state;
        playerContext.getEventBus().postSticky(e);
    }

    public static void stopPlayback(PlayerContext playerContext) {
        // The request helpers for stop, start, mute, seek, scene switch and pause have no null
        // guard, so playerContext must be non-null.
        Event event = new Event("kubus://player/request/stop");
        playerContext.getEventBus().post(event);
    }

    public static void startPlayback(PlayerContext playerContext) {
        Event event = new Event("kubus://player/request/start");
        playerContext.getEventBus().post(event);
    }

    public static void setMuted(PlayerContext playerContext, boolean isMuted){
        Event setMute = new Event("kubus://player/request/set_mute");
        setMute.data = isMuted;
        playerContext.getEventBus().post(setMute);
    }

    public static void seekTo(PlayerContext playerContext, int currentPosition){
        Event request = new Event("kubus://player/request/seek");
        // The seek data map holds the given position under time, and acc is always false.
        Map<String, Object> map = new HashMap<>();
        map.put("time", currentPosition);
        map.put("acc", false);
        request.data = map;
        playerContext.getEventBus().post(request);
    }

    public static void switchScene(PlayerContext playerContext, String sceneId){
        Event playEvent = new Event("kubus://player/request/switch_scene_id");
        playEvent.data = sceneId;
        playerContext.getEventBus().post(playEvent);

        // The stored TimeShiftState is changed in place without a new post, so subscribers are not
        // told, but later reads through isTimeShiftEnabled return false.
        Event e = playerContext.getEventBus().getStickyEvent("kubus://player/notification/live_time_shift");
        if (e != null) {
            Object o = e.data;
            if (o instanceof TimeShiftState) {
                TimeShiftState state = (TimeShiftState) o;
                state.active = false;
            }
        }
    }

    public static void replayOrPlay(PlayerContext playerContext) {
        // Same check as BaseControlPlugin.isCyviRixMode, inverted. It is true only on a 200
        // answer with both isRaphael and isMixed set.
        boolean isCyviRixModeValue;
        Event isMultiySceneMode = new Event("kubus://player/request/raphael_is_cyvirix_mode");
        Response isMultiySceneModeResponse = playerContext.getEventBus().request(isMultiySceneMode);
        if (200 == isMultiySceneModeResponse.code) {
            Object dataTmp = isMultiySceneMode.data;
            if (null != dataTmp && dataTmp instanceof Map) {
                Map<String, Object> dataMap = (Map<String, Object>) dataTmp;
                boolean isMixed = LiveUtils.getBooleanFlag("isMixed", dataMap);
                isCyviRixModeValue = LiveUtils.getBooleanFlag("isRaphael", dataMap) && isMixed;
            } else {
                isCyviRixModeValue = false;
            }
        } else {
            isCyviRixModeValue = false;
        }
        // In that mode a multiview replay is requested; otherwise the live or scene id decides the
        // path.
        if (isCyviRixModeValue) {
            Event event = new Event("kubus://player/request/multiview_replay");
            playerContext.getEventBus().post(event);
        } else {
            String sceneId = LiveUtils.getLiveOrSceneId(playerContext);
            if (TextUtils.isEmpty(sceneId)) {
                // With no id, the last sticky play_video request is posted again, but only if it
                // carried data; with no such event nothing happens.
                Event event = playerContext.getEventBus().getStickyEvent("kubus://player/request/play_video");
                if (event != null && event.data != null) {
                    playerContext.getEventBus().post(event);
                }
            } else {
                // Going through switchScene also clears the time-shift active flag.
                switchScene(playerContext, sceneId);
            }
        }
    }

    public static void unregisterListener(PlayerContext playerContext, Object obj) {
        if (playerContext == null || obj == null) {
            return;
        }
        // Mirror of registerListener: the object is removed from the context and also from the
        // second bus stored under axpCoreEventBus, when that bus exists.
        playerContext.unregisterSubscriber(obj);
        EventBus eventBus = (EventBus) playerContext.get("axpCoreEventBus");
        if (eventBus != null) {
            eventBus.unregister(obj);
        }
    }

    public static void changeQuality(PlayerContext playerContext, OPQuality targetQuality) {
        if (playerContext == null) {
            return;
        }

        // A null quality is only logged, and no event is posted.
        if (targetQuality == null) {
            Log.e("LiveOnePlayer", "changeQuality:" + targetQuality);
            return;
        }

        Event changeEvent = new Event("kubus://player/request/change_quality");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("quality", targetQuality);
        // smooth is always false here.
        dataMap.put("smooth", false);
        changeEvent.data = dataMap;
        playerContext.getEventBus().post(changeEvent);
    }

    /**
     * Returns p when the data is not a Boolean, including when it is null.
     */
    public static boolean getBooleanData(Event event, boolean p) {
        Object val = event.data;
        if (val instanceof Boolean) {
            return ((Boolean) val).booleanValue();
        }
        return p;
    }

    public static TimeShiftState getTimeShiftState(PlayerContext playerContext) {
        if (playerContext == null) {
            return null;
        }

        TimeShiftState state = null;
        Event e = playerContext.getEventBus().getStickyEvent("kubus://player/notification/live_time_shift");
        if (e != null) {
            Object o = e.data;
            if (o instanceof TimeShiftState) {
                state = (TimeShiftState) o;
            }
        }
        return state;
    }

    public static Map<String, Object> getMapData(Event event) {
        Object var = event.data;
        // Null data gives null; non-null data that is not a Map throws ClassCastException at the
        // cast.
        return var != null ? (Map<String, Object>) var : null;
    }


    public static OPVideoInfo getVideoInfo(PlayerContext playerContext){
        return (OPVideoInfo) app.player.util3.PlayerUtils.requestData(playerContext, "kubus://player/request/get_op_video_info");
    }

    public static int getVideoViewHeight(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return 0;
        }

        // Returns 0 for a null context or bus, for a non-200 answer, or for any exception while
        // reading, such as a null or non-Integer body. The finally block releases the event on
        // every path, the early return included. Example: a 200 answer with body 720 returns 720.
        Event event = new Event("kubus://player/request/real_video_view_height");
        int result = 0;
        try {
            Response response = playerContext.getEventBus().request(event);
            if (response.code != 200) {
                return 0;
            }
            result = (Integer) response.body;
        } catch (Exception e) {
            Log.e("OneLivePlayerUtilsTAG", "exception message : " + e.getMessage());
        } finally {
            playerContext.getEventBus().release(event);
        }
        return result;
    }

    public static int getVideoViewWidth(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return 0;
        }

        // Same steps and fallbacks as getVideoViewHeight, applied to the width request.
        Event event = new Event("kubus://player/request/real_video_view_width");
        int result = 0;
        try {
            Response response = playerContext.getEventBus().request(event);
            if (response.code != 200) {
                return 0;
            }
            result = (Integer) response.body;
        } catch (Exception e) {
            Log.e("OneLivePlayerUtilsTAG", "exception message : " + e.getMessage());
        } finally {
            playerContext.getEventBus().release(event);
        }
        return result;
    }

    public static boolean hasHbrQuality(List<OPQuality> clarities) {
        // Null entries are skipped; a null list throws NullPointerException.
        for (OPQuality clarity : clarities) {
            if (clarity == null) continue;
            boolean isHbr = (OPQuality.HD3_HBR == clarity);
            if (isHbr) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLandScreen(PlayerContext playerContext) {
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/land_screen");
        // False when no sticky event exists or when its data is not a Boolean.
        return event != null ? getBooleanData(event, false) : false;
    }

    public static boolean isLandVideo(PlayerContext playerContext) {
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/land_video");
        return event != null ? getBooleanData(event, false) : false;
    }

    public static boolean isMultiLookMixShowed(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }

        boolean res = false;
        // This key is a plain name, not a kubus URL; the result is false unless its sticky data is
        // Boolean true.
        Event e = playerContext.getEventBus().getStickyEvent("event_live_multi_look_mix_showed");
        if (e != null) {
            Object o = e.data;
            if (o instanceof Boolean) {
                res = (Boolean) o;
            }
        }
        return res;
    }

    public static String getQualityTitle(OPVideoInfo videoInfo, OPQuality currentQuality) {
        BitStreamInfo found = null;
        if (currentQuality != null) {
            // videoInfo must be non-null whenever currentQuality is set; the qualityList entry of
            // videoInfo.Z maps group keys to lists of bit-stream entries.
            Map<String, List<BitStreamInfo>> bitStreamInfoMap = (Map<String, List<BitStreamInfo>>) videoInfo.Z.get("qualityList");
            if (bitStreamInfoMap != null && bitStreamInfoMap.keySet().size() > 0) {
                // 遍历所有分组, 以最后一个匹配的分组为准
                for (String urlK : bitStreamInfoMap.keySet()) {
                    List<BitStreamInfo> bitStreamInfos = bitStreamInfoMap.get(urlK);
                    if (bitStreamInfos != null) {
                        for (BitStreamInfo bitStreamInfo : bitStreamInfos) {
                            if (LivePlayerUtils.isValidQuality(bitStreamInfo)) {
                                // Entries that fail isValidQuality are skipped, and break leaves
                                // only the inner loop, so within one group the first match counts.
                                if (bitStreamInfo.quality == currentQuality) {
                                    found = bitStreamInfo;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // An empty string covers a null quality, a missing map, no match, or a match without
        // clarityShortTitle.
        if (found == null) {
            return "";
        }
        String tag = found.extras.get("clarityShortTitle");
        if (tag == null) {
            return "";
        }
        return tag;
    }

    public static boolean isValidQuality(BitStreamInfo info) {
        // Null info, a null quality and HD3GP are all rejected.
        return (info != null && info.quality != null && info.quality != OPQuality.HD3GP);
    }

    public static boolean isPkMode(LivePlayControl livePlayControl) {
        if (livePlayControl != null) {
            String micModel = livePlayControl.micMode;
            if (micModel != null
                    && livePlayControl.micInfo != null
                    && livePlayControl.micInfo.mcs != null) {
                // True only for mic mode pk with more than one mcs entry; for example, mcs of size
                // 1 gives false even in pk mode.
                return "pk".equals(micModel) && livePlayControl.micInfo.mcs.size() > 1;
            }
        }
        return false;
    }

    public static boolean usesNewQualityConfig(OPVideoInfo pvideoInfo) {
        if (pvideoInfo == null) {
            return false;
        }
        boolean val = false;
        // LIVE uses the play control's qualityNameVersion, where only 2 counts. VOD reads
        // enable_new_vod_quality from the live_quality_config remote group, with false as the
        // default. Any other play type stays false.
        if (OPVideoInfo.PlayType.LIVE == pvideoInfo.a) {
            LivePlayControl livePlayControl = pvideoInfo.T;
            if (livePlayControl == null) {
                return false;
            }
            val = livePlayControl.qualityNameVersion == 2;
        } else if (OPVideoInfo.PlayType.VOD == pvideoInfo.a) {
            IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
            if (remoteConfig != null) {
                val = remoteConfig.getBoolean("live_quality_config", "enable_new_vod_quality", false);
            }
        }

        return val;
    }

    public static boolean isHd3Hbr(OPQuality qa) {
        return OPQuality.HD3_HBR == qa;
    }

    public static boolean isPlayingState(OPVideoInfo.PlayState state){
        // Ad phases before, during and after the content all count as playing.
        if(state == OPVideoInfo.PlayState.STATE_PLAYING) return true;
        if(state== OPVideoInfo.PlayState.STATE_PRE_AD) return true;
        if(state== OPVideoInfo.PlayState.STATE_MID_AD) return true;
        if(state== OPVideoInfo.PlayState.STATE_POST_AD) return true;
        return false;
    }


    public static boolean isPlayControlBlocked(EventBus eventBus) {
        if (eventBus == null) {
            return false;
        }
        boolean blockPlayControl = false;
        // Read from a sticky request event; false when the event is missing or its data is not a
        // Boolean.
        Event e = eventBus.getStickyEvent("kubus://player/request/PlayControl/blockPlayControl");
        if (e != null) {
            Object o = e.data;
            if (o instanceof Boolean) {
                blockPlayControl = (Boolean) o;
            }
        }
        return blockPlayControl;
    }

    public static boolean isTimeShiftEnabled(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }

        boolean res = false;
        Event e = playerContext.getEventBus().getStickyEvent("kubus://player/notification/live_time_shift");
        if (e != null) {
            // Casts directly, so the sticky data must be a TimeShiftState or null; null means not
            // enabled.
            TimeShiftState state = (TimeShiftState) e.data;
            res = state != null && state.active;
        }
        return res;
    }

    public static void pause(PlayerContext playerContext) {
        Event pauseEvent =  new Event("kubus://player/request/pause");
        playerContext.getEventBus().post(pauseEvent);
    }

    public static void registerListener(PlayerContext playerContext, Object obj) {
        if (playerContext == null || obj == null) {
            return;
        }
        playerContext.registerSubscriber(obj);
        // Also registers on the second EventBus stored in the context under axpCoreEventBus, when
        // present; pair each call with unregisterListener.
        EventBus eventBus = (EventBus) playerContext.get("axpCoreEventBus");
        if (eventBus != null) {
            eventBus.register(obj);
        }
    }


    public static boolean isLiveAndFlagged(OPVideoInfo videoInfo) {
        if (videoInfo != null && videoInfo.a == OPVideoInfo.PlayType.LIVE) {
            // c0 is returned only for the LIVE play type; any other type, or a null videoInfo,
            // gives false.
            return videoInfo.c0;
        }
        return false;
    }

    public static String getConfigString(WidgetOptions options, String key, String def){
        if(options == null){
            return def;
        }

        // A non-null options must be a ParamStore, or the cast throws ClassCastException.
        ParamStore paramStore = (ParamStore)options;
        return paramStore.getString(key, def);
    }

    public static <T> T getConfigValue(WidgetOptions options, String key, Class<T> clazz, T def){
        if(options == null){
            return def;
        }

        ParamStore paramStore = (ParamStore)options;
        // An absent key, or a value that is not an instance of clazz, returns def. Example: a key
        // mapped to the String 5 with clazz Integer returns def.
        if(paramStore.getValues().containsKey(key)) {
            Object value = paramStore.getValues().get(key);
            if(value != null) {
                if(clazz.isInstance(value)) {
                    def = (T) value;
                }
            } else {
                // 键存在但值为空时返回 null
                def = null;
            }
        }
        return def;
    }
}
