/*
 * Routes playback queries and commands for an ad player to one of two backends, chosen on every
 * call by isAxpPlayerEnabled. When the switch is on, reads come from a video-info object that is
 * requested once through the player context and then kept in videoInfo, and commands are posted as
 * request events on the context's event bus. When it is off, each call goes straight to the Player
 * held by the context. The constructor loads player plugins for the context before anything else
 * runs. Getters fall back to 0 or false when their source is null.
 */
package ad.axp.wrapper;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.main.media.axp.config.AxpPlayerSwitch;
import app.core.setup.plugins.loader.PlayerPluginLoader;
import app.ad.util3.OneAdLog;
import app.player2.Player;
import app.main.remote.config.RemoteConfigCenter;

import com.youku.kubus.Event;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * AXP 播放器包装类
 */
public class AdAxpPlayerWrapper {

    /**
     * Set once in the constructor. getPlayer and every bus post dereference it, so a null context
     * throws on those paths.
     */
    public PlayerContext playerContext;
    /**
     * Cache for getOpVideoInfo; it stays null until a request returns a non-null result.
     */
    public OPVideoInfo videoInfo;
    public AdvItem advItem;

    public AdAxpPlayerWrapper(PlayerContext playerContext) {
        this.playerContext = playerContext;
        PlayerPluginLoader.load(playerContext);
    }

    /**
     * 是否开启 AXP 播放器
     */
    public static boolean isAxpPlayerEnabled() {
        // Defaults to "0", so if the reflective lookup fails the decision falls through to the
        // cached switch and then to remote config.
        String propDebug = "0";
        try {
            // SystemProperties is not public SDK API, so it is reached by reflection; any
            // exception is swallowed and the default value stays.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", new Class[]{String.class, String.class});
            propDebug = (String) getMethod.invoke(systemProperties, new Object[]{"debug.axplayer.enable", "0"});
        } catch (Exception e) {
        }
        boolean enable = true;
        // Decision order: debug "1" keeps true, debug "-1" forces false, otherwise the cached
        // switch is used, otherwise remote config.
        if ("1".equals(propDebug)) {
            // 调试开关强制开启
        } else if ("-1".equals(propDebug)) {
            enable = false;
        } else {
            // Once a remote value has been read it is stored here, so later calls skip the config
            // center.
            Boolean endpointA = AxpPlayerSwitch.cachedEnabled;
            if (endpointA != null) {
                enable = endpointA.booleanValue();
            } else {
                RemoteConfigCenter configCenter = RemoteConfigCenter.Holder.INSTANCE;
                configCenter.ensureLoaded();
                String config = configCenter.configs.get("adLandingPageEnableAxpPlayer");
                // Only a non-empty value is cached. A missing or empty key yields false without
                // caching, so every later call reads the config again. For example, "1" gives true
                // and "0" gives false, and both are cached.
                if (!TextUtils.isEmpty(config)) {
                    enable = "1".equals(config);
                    AxpPlayerSwitch.cachedEnabled = enable;
                } else {
                    enable = false;
                }
            }
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "isEnableAxpPlayer: " + enable);
        }
        return enable;
    }

    /**
     * Returns the cached info when present. A null answer from the request is not cached, so the
     * next call sends the request again.
     */
    public final OPVideoInfo getOpVideoInfo() {
        if (videoInfo != null) {
            return videoInfo;
        }
        videoInfo = (OPVideoInfo) MiscUtils.request("kubus://player/request/get_op_video_info", playerContext);
        return videoInfo;
    }

    //获取播放器
    public final Player getPlayer() {
        return playerContext.getPlayer();
    }

    public int getCurrentPosition() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "getCurrentPosition");
        }
        int time = 0;
        // The switch, including the reflective property read, is evaluated again on every call, so
        // consecutive calls can use different backends if the property or the cache changes. If
        // the info or the player is missing, 0 is returned.
        if (isAxpPlayerEnabled()) {
            OPVideoInfo opVideoInfo = getOpVideoInfo();
            if (opVideoInfo != null) {
                time = opVideoInfo.q;
            }
        } else {
            Player player = getPlayer();
            if (player != null) {
                time = player.getCurrentPosition();
            }
        }
        return time;
    }

    public int getCurrentState() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "getCurrentState");
        }
        int state = 0;
        if (isAxpPlayerEnabled()) {
            OPVideoInfo opVideoInfo = getOpVideoInfo();
            if (opVideoInfo != null) {
                state = opVideoInfo.S.getState();
            }
        } else {
            Player player = getPlayer();
            if (player != null) {
                state = player.getCurrentState();
            }
        }

        return state;
    }

    public int getDuration() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "getDuration");
        }
        int duration = 0;
        if (isAxpPlayerEnabled()) {
            OPVideoInfo opVideoInfo = getOpVideoInfo();
            if (opVideoInfo != null) {
                duration = opVideoInfo.r;
            }
        } else {
            Player player = getPlayer();
            if (player != null) {
                duration = player.getDuration();
            }
        }
        return duration;
    }

    public boolean isFeedsMode() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "isFeedsMode");
        }
        if (isAxpPlayerEnabled()) {
            OPVideoInfo opVideoInfo = getOpVideoInfo();
            return opVideoInfo != null ? opVideoInfo.W : false ;
        } else {
            Player player = getPlayer();
            return player != null ? player.isFeedsMode() : false;
        }
    }

    public boolean isPlaying() {
        if (isAxpPlayerEnabled()) {
            OPVideoInfo opVideoInfo = getOpVideoInfo();
            return opVideoInfo != null ? opVideoInfo.M : false ;
        } else {
            Player player = getPlayer();
            return player != null ? player.isPlaying() : false;
        }
    }

    public void pause() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "pause");
        }
        // In this mode the command is posted as an event and nothing is checked about the player.
        // The direct branch does nothing when the player is null.
        if (isAxpPlayerEnabled()) {
            Event pause = new Event("kubus://player/request/pause");
            playerContext.getEventBus().post(pause);
        } else {
            Player player = getPlayer();
            if (player != null) {
                player.pause();
            }
        }
    }

    public void replay() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "replay");
        }
        if (isAxpPlayerEnabled()) {
            Event event = new Event("kubus://player/request/replay");
            playerContext.getEventBus().post(event);
        } else {
            Player player = getPlayer();
            if (player != null) {
                player.replay();
            }
        }
    }

    public void seekTo(int msec) {
        if (OneAdLog.debugEnabled) {
            MiscUtils.logInt("seekTo: ", msec, "AdAxpPlayerWrapper");
        }
        if (isAxpPlayerEnabled()) {
            // The request carries the target under "time" with "acc" set to false; seekTo(5000)
            // posts {time=5000, acc=false}.
            Map<String, Object> seekRequest = new HashMap<>();
            seekRequest.put("time", msec);
            seekRequest.put("acc", false);
            Event event = new Event("kubus://player/request/seek");
            event.data = seekRequest;
            playerContext.getEventBus().post(event);
        } else {
            Player player = getPlayer();
            if (player != null) {
                player.seekTo(msec);
            }
        }
    }

    public void start() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdAxpPlayerWrapper", "start");
        }
        if (isAxpPlayerEnabled()) {
            Event pause = new Event("kubus://player/request/start");
            playerContext.getEventBus().post(pause);
        } else {
            Player player = getPlayer();
            if (player != null) {
                player.start();
            }
        }
    }

}
