/*
 * Turns voice commands into player actions by posting kubus events on the player context's event
 * bus or calling the Player directly, and wraps each outcome in a CommandResult. Activity
 * lifecycle events connect it to VoiceManager: a start registers a CommandDispatcher built around
 * this plugin, a stop unregisters it, and a destroy detaches the plugin from the event bus. The
 * speed commands share getSpeedOptions, which yields a list sorted largest first. When that list
 * is empty or cannot be read, they use fixed speed ladders instead. Handlers for selecting an
 * episode and changing definition read their reply from the map they posted, after post returns.
 */
package player.command;

import android.util.Log;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.player.util5.PlayerAbilityManager;
import app.player2.Player;
import app.util3.PlayerPreferences;
import voice.command.CommandHandler;
import voice.command.FastForwardCommand;
import voice.command.FastRewindCommand;
import voice.command.ProgressCommand;
import voice.command.SeriesCommand;
import voice.command.SetDefinitionCommand;
import voice.command.SpeedCommand;
import voice.command.TimerPowerOffCommand;
import voice.command.VoiceCommand;
import voice.command.VoiceManager;

import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerVoiceControl extends BasePlugin2 {
    /**
     * Created lazily on the first activity start and reused after that, so each stop unregisters
     * the same instance that the matching start registered.
     */
    public CommandHandler activityReceiver;

    public PlayerVoiceControl(PlayerContext swipePlayerContext, PluginConfig pluginConfig) {
        super(swipePlayerContext, pluginConfig);
        // Registration is needed for onActivityStartOrStop to receive lifecycle events; it is
        // undone when the activity is destroyed.
        swipePlayerContext.getEventBus().register(this);
    }

    /**
     * Carries a status code back to the voice layer: 200 on success, and 401 or 403 for the
     * refusals produced below, along with a user-facing message and the originating command.
     */
    public class CommandResult implements voice.command.CommandResult {
        public int code;
        public VoiceCommand request;
        public String message;

        public CommandResult(int code, String message, VoiceCommand request) {
            this.code = code;
            this.message = message;
            this.request = request;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public VoiceCommand getCommand() {
            return request;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }


    /**
     * 投屏
     * */
    public final CommandResult doCommandCastScreen(VoiceCommand request) {
        int state;
        String msg;
        // While this flag is on, the command is refused with 401 and no event is posted.
        boolean audioMode = PlayerHelper.isPlayerFlagOn(mPlayerContext);
        if (!audioMode) {
            boolean isDLNA = ModeManager.isDlna(mPlayerContext);

            // If casting is already active, no request is posted but 200 is still returned;
            // otherwise the request matches the current screen mode, small or fullscreen.
            if (!isDLNA) {
                Event event;
                if (ModeManager.isSmallScreen(mPlayerContext))
                    event = new Event("kubus://dlna/notification/request_dlna_show_small");
                else
                    event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
                event.data = false;
                mPlayerContext.getEventBus().post(event);
            }
            state = 200;
            msg = "已打开投屏";
        } else {
            state = 401;
            msg = "音频模式暂不支持投屏";
        }
        return new CommandResult(state, msg, request);
    }

    public final void setPlaySpeed(PlayerContext mPlaterContext, Double speedValue) {
        // A null context makes this a silent no-op, so callers cannot tell whether the speed was
        // sent.
        if (mPlaterContext == null)
            return;
        Log.e("PlayerVoiceControl", "doCommandSpeed: speedValue = " + speedValue);
        Event event = new Event("kubus://player/notification/set_play_speed");
        event.data = speedValue;
        mPlaterContext.getEventBus().post(event);
    }

    /**
     * 播放上一个
     * */
    public final void playLast() {
        Event event = new Event("kubus://player/request/play_last");
        // The request carries only value=false; nothing is read back, so the caller gets no
        // indication of success.
        Map requestMap = new HashMap();
        requestMap.put("value", false);
        event.data = requestMap;
        mPlayerContext.getEventBus().post(event);
    }

    //--------获取速率选项--------
    public final List<Double> getSpeedOptions() {
        try {
            PlayerContext playerContext = mPlayerContext;
            Player player = playerContext.getPlayer();
            // Each entry is parsed one at a time below; an entry that cannot be parsed is skipped
            // without dropping the rest.
            String[] speedArray = PlayerAbilityManager
                    .getQualitySpeedAbility(player);
            // This is a reverse string sort, not a numeric one: "2.0","1.0","1.5","0.5","1.25"
            // becomes 2.0, 1.5, 1.25, 1.0, 0.5, so index 0 holds the largest speed in this
            // example.
            Arrays.sort(speedArray, Collections.reverseOrder());
            ArrayList<Double> speedList = new ArrayList<>();
            StringBuilder speeds = new StringBuilder();
            for (String s : speedArray) {
                speeds.append(s).append(",");
                try {
                    double speed = Double.parseDouble(s);
                    speedList.add(speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return speedList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when reading the abilities throws; callers that call size() inside
        // their own try then fall through to their fixed ladder.
        return null;
    }

    /**
     * 倍速降一档（速率选项按从大到小排序）
     * */
    public final CommandResult doCommandSpeedUp(VoiceCommand request) {
        PlayerContext playerContext = mPlayerContext;
        // A reported speed of 0 is treated as normal speed, so the list lookup and the ladder
        // below have a starting point.
        double play_speed = playerContext.getPlayer().getCurrentSpeed();
        if (play_speed == 0) {
            play_speed = 1.0;
        }
        try {
            List<Double> speedList = getSpeedOptions();
            if (speedList.size() > 0) {
                // indexOf matches by Double equality, so the current speed must equal an entry
                // exactly. Example: with [2.0, 1.5, 1.0, 0.5] at 1.5, the index is 1 and moves to
                // 2, giving 1.0. At 0.5, the index is last and 401 is returned. A speed not in the
                // list gives -1, which moves to 0, the largest entry.
                int index = speedList.indexOf(play_speed);
                if (index < speedList.size() - 1) {
                    index ++;
                    setPlaySpeed(playerContext, speedList.get(index)) ;
                    return new CommandResult(200, "好的", request);
                }
                return new CommandResult(401, "已经是最低倍速了", request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback ladder that steps to the next lower fixed speed: 1.5 becomes 1.25, 2.0 becomes
        // 1.5, and anything at or below 1.0 becomes 0.5. Speeds above 4 reset to 1.0.
        if (play_speed <= 1.0) {
            play_speed = 0.5;
        } else if (play_speed <= 1.25) {
            play_speed = 1.0;
        } else if (play_speed <= 1.5) {
            play_speed = 1.25;
        } else if (play_speed <= 2) {
            play_speed = 1.5;
        } else if (play_speed <= 3) {
            play_speed = 2;
        } else if (play_speed <= 4) {
            play_speed = 3;
        } else {
            play_speed = 1.0;
        }
        setPlaySpeed(playerContext, play_speed);
        return new CommandResult(200, "好的", request);
    }

    /**
     * 最大倍速
     * */
    public final CommandResult doCommandMaxSpeed(VoiceCommand request) {
        PlayerContext playerContext = mPlayerContext;
        try {
            List<Double> speedList = getSpeedOptions();
            if (speedList.size() > 0) {
                // Index 0 is the largest option because getSpeedOptions sorts in descending order;
                // 3.0 is used only when no list is available.
                setPlaySpeed(playerContext, speedList.get(0));
                return new CommandResult(200, "好的", request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPlaySpeed(playerContext, 3.0);
        return new CommandResult(200, "好的", request);
    }

    /**
     * 最小倍速
     * */
    public final CommandResult doCommandMinSpeed(VoiceCommand request) {
        PlayerContext playerContext = mPlayerContext;
        try {
            List<Double> speedList = getSpeedOptions();
            if (speedList.size() > 0) {
                // The last index is the smallest option; 0.5 is the fallback when no list is
                // available.
                setPlaySpeed(playerContext, speedList.get(speedList.size() - 1));
                return new CommandResult(200, "好的", request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPlaySpeed(playerContext, 0.5);
        return new CommandResult(200, "好的", request);
    }

    /**
     * 倍速升一档（速率选项按从大到小排序）
     * */
    public final CommandResult doCommandSpeedDown(VoiceCommand request) {
        PlayerContext playerContext = mPlayerContext;
        double play_speed = playerContext.getPlayer().getCurrentSpeed();
        if (play_speed == 0) {
            play_speed = 1.0;
        }
        try {
            List<Double> speedList = getSpeedOptions();
            if (speedList.size() > 0) {
                // Moving toward index 0 raises the speed in the descending list. Example: [2.0,
                // 1.5, 1.0] at 1.0 gives index 2, which moves to 1, giving 1.5. At index 0, or
                // when the speed is absent (index -1), the command returns 401.
                int index = speedList.indexOf(play_speed);
                if (index > 0) {
                    index --;
                    setPlaySpeed(playerContext, speedList.get(index));
                    return new CommandResult(200, "好的", request);
                }
                return new CommandResult(401, "已经是最大倍速了", request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding 0.25 picks the next higher ladder step. Example: 1.25 gives 1.5, which is within
        // the 1.5 bound, so the speed becomes 1.5. 4.0 gives 4.25, which is within 4.5, so it
        // stays at 4. Anything above 4.25 drops back to 3.
        if (play_speed + 0.25 <= 1) {
            play_speed = 1;
        } else if (play_speed + 0.25 <= 1.25) {
            play_speed = 1.25;
        } else if (play_speed + 0.25 <= 1.5) {
            play_speed = 1.5;
        } else if (play_speed + 0.25 <= 2) {
            play_speed = 2;
        } else if (play_speed + 0.25 <= 3) {
            play_speed = 3;
        } else if (play_speed + 0.25 <= 4.5) {
            play_speed = 4;
        } else {
            play_speed = 3;
        }
        setPlaySpeed(playerContext, play_speed);
        return new CommandResult(200, "好的", request);
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_start",
            "kubus://activity/notification/on_activity_stop", "kubus://activity/notification/on_activity_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityStartOrStop(Event event) {
        String eventType = event.type;
        if ("kubus://activity/notification/on_activity_start".equals(eventType)) {
            if(activityReceiver == null) {
                activityReceiver = new CommandDispatcher(this);
            }
            // Registering on every start relies on VoiceManager handling a receiver that is
            // registered again after a stop.
            VoiceManager.getInstance().register(activityReceiver);
        } else if ("kubus://activity/notification/on_activity_stop".equals(eventType)) {
            if(activityReceiver != null) {
                VoiceManager.getInstance().unregister(activityReceiver);
            }
        }else if ("kubus://activity/notification/on_activity_destroy".equals(eventType)) {
            // Mirrors the constructor's register call; no further lifecycle events reach this
            // plugin after this point.
            mPlayerContext.getEventBus().unregister(this);
        }
    }

    /**
     *  暂停
     * */
    public final CommandResult pausePlayback(VoiceCommand request) {
        PlayerContext swipePlayerContext = this.mPlayerContext;
        int state = 401;
        String msg = "视频未准备好";
        Player player = swipePlayerContext.getPlayer();
        // Without a player or loaded video info, the default 401 "not ready" result is returned.
        // While casting, it is 401 with a casting message and the player is left untouched.
        if (player != null && player.getVideoInfo() != null) {
            if (!ModeManager.isDlna(swipePlayerContext)) {
                player.pause();
                state = 200;
                msg = "已暂停播放";
                // After pausing, audio focus is released and a resume-play change with value=false
                // is requested, in that order.
                swipePlayerContext.getEventBus().post(new Event("kubus://player/notification/force_stop_audio_focus"));
                Event event = new Event("kubus://player/request/request_player_resume_play_change");
                Map<String, Object> map = new HashMap<>();
                map.put("value", false);
                event.data = map;
                swipePlayerContext.getEventBus().post(event);
            } else {
                msg = "正在投屏";
            }
        }
        return new CommandResult(state, msg, request);
    }

    /**
     *  开始播放
     * */
    public final CommandResult startPlayback(VoiceCommand request) {
        PlayerContext swipePlayerContext = mPlayerContext;
        String msg = "视频未准备好";
        int state = 401;
        Player player = swipePlayerContext.getPlayer();
        if (player != null && player.getVideoInfo() != null) {
            if (!ModeManager.isDlna(swipePlayerContext)) {
                // Starting is skipped when the player is already playing, but 200 is still
                // returned, so a repeated command reports success.
                if (!player.isPlaying()) {
                    player.start();
                }
                msg = "已开始播放";
                state = 200;
            } else {
                msg = "正在投屏";
            }
        }
        return new CommandResult(state, msg, request);
    }

    /**
     * 全屏播放
     * */
    public final CommandResult fullScreen(VoiceCommand request) {
        PlayerContext swipePlayerContext = mPlayerContext;
        Player player = swipePlayerContext.getPlayer();
        // In DLNA mode only a notification is posted. Otherwise a present player in vertical mode
        // gets screen mode 2, and every other case gets mode 1. The result is always 200.
        if (ModeManager.isDlna(swipePlayerContext)) {
            Event Kubus_DlnaPlayer_FullScreen = new Event("kubus://player/notification/dlna_full_screen");
            swipePlayerContext.getEventBus().post(Kubus_DlnaPlayer_FullScreen);
        } else {
            if (player != null && app.player.helpers.PlayerUtils2.isVerticalMode(swipePlayerContext)) {
                ModeManager.changeScreenMode(swipePlayerContext, 2);
            } else {
                ModeManager.changeScreenMode(swipePlayerContext, 1);
            }
        }
        return new CommandResult(200, "已全屏播放", request);
    }

    /**
     * 播放下一个
     * */
    public final CommandResult playNext(VoiceCommand request) {
        PlayerContext swipePlayerContext = getPlayerContext();
        String result;
        // The next-video check is a request that is answered synchronously. Both branches return
        // 200 and differ only in the message.
        if (PlayerUtils.requestBooleanByName(swipePlayerContext, "kubus://player/request/has_next_video")) {
            Event event = new Event("kubus://player/request/play_next");
            Map requestMap = new HashMap();
            requestMap.put("value", false);
            event.data = requestMap;
            mPlayerContext.getEventBus().post(event);
            result = "已为您播放下一个视频";
        } else {
            result = "当前已是最后一个视频";
        }
        return new CommandResult(200, result, request);
    }

    /**
     * 关闭弹幕
     * */
    public final CommandResult closeDanmu(VoiceCommand request) {
        final Event event = new Event();
        // The code decides its result by reading the danmu state after the post. If the state
        // still reads as enabled, it returns 401.
        event.type = "kubus:////player/notification/request/operate/danmu";
        event.data = false;
        mPlayerContext.getEventBus().post(event);

        int state = 200;
        String msg = "已关闭弹幕";
        boolean isDanmuOpen = app.player.helpers.PlayerHelper.isDanmuEnabled(null);
        if (isDanmuOpen) {
            state = 401;
            msg = "关闭弹幕失败";
        }
        return new CommandResult(state, msg, request);
    }

    /**
     * 打开弹幕
     * */
    public final CommandResult openDanmu(VoiceCommand request) {
        final Event event = new Event();
        event.type = "kubus:////player/notification/request/operate/danmu";
        event.data = true;
        mPlayerContext.getEventBus().post(event);

        String msg = "已打开弹幕";
        int state = 200;
        // This is the reverse check of closeDanmu: a state that still reads as disabled after the
        // post gives 401.
        boolean isDanmuOpen = app.player.helpers.PlayerHelper.isDanmuEnabled(null);
        if (!isDanmuOpen) {
            state = 401;
            msg = "打开弹幕失败";
        }

        return new CommandResult(state, msg, request);
    }

    /**
     * 快退
     * */
    public final CommandResult fastRewind(VoiceCommand request) {
        Player player = mPlayerContext.getPlayer();
        // The request must be a FastRewindCommand, or the cast throws.
        int value = ((FastRewindCommand)request).duration_ms;
        if (player != null) {
            Log.e("PlayerVoiceControl", "doFastRewind: value = " + value);
            // A negative duration means a default 10-second step, and the target is clamped at 0.
            // Example: at position 5000 ms, 5000 minus 10000 is -5000, which seeks to 0.
            if (value < 0)
                value = 10000;
            int cPos = player.getCurrentPosition() - value;
            cPos = Math.max(cPos, 0);
            player.seekTo(cPos);
        }

        return new CommandResult(200, "好的", request);
    }

    /**
     * 快进
     * */
    public final CommandResult fastForward(VoiceCommand request) {
        Player player = mPlayerContext.getPlayer();
        int value = ((FastForwardCommand)request).duration_ms;
        if (player != null) {
            Log.e("PlayerVoiceControl", "doFastForward: value = " + value);
            if (value < 0)
                value = 10000;
            // The target is clamped only at 0. There is no upper bound here, so a position past
            // the end goes to seekTo as is.
            int cPos = player.getCurrentPosition() + value;
            cPos = Math.max(cPos, 0);
            player.seekTo(cPos);
        }
        return new CommandResult(200, "好的", request);
    }

    /**
     * 选集
     * */
    public final CommandResult selectSeries(VoiceCommand request) {
        PlayerContext playerContext = mPlayerContext;
        int seriesNum = ((SeriesCommand)request).seriesNum;
        boolean result = false;
        if (playerContext != null) {
            Event event = new Event("kubus://player/notification/request/series_num");
            Map<String, Object> map = new HashMap(2);
            map.put("series_num", seriesNum);
            event.data = map;
            playerContext.getEventBus().post(event);
            // series_result is read back from the same map after post returns, so a subscriber
            // must put a Boolean there before then. true gives 200 with the episode number, and
            // false gives 401.
            Object seriesResult = map.get("series_result");
            Log.e("PlayerVoiceControl", "doCommandSeries: seriesNum = " + seriesNum + ",result = " + seriesResult);
            result = (Boolean) seriesResult;
        }
        String msg = result ? "已为您播放第" + seriesNum + "集" : "未找到对应集数";
        int state = result ? 200 : 401;
        return new CommandResult(state, msg, request);
    }

    /**
     * 定时关机
     * */
    public final CommandResult setTimerPowerOff(VoiceCommand request) {
        PlayerContext playerContext2 = mPlayerContext;
        int duration = ((TimerPowerOffCommand)request).delay_second;
        boolean result = false;
        if (playerContext2 != null) {
            Log.e("PlayerVoiceControl", "doCommandTimerPowerOff: duration = " + duration);
            int index = 0;
            result = true;
            // delay_second is compared with millisecond-sized products: 1,800,000 maps to mode 2,
            // 3,600,000 to mode 3, and 0 to mode 1. Any other value still stores and posts mode 0
            // but returns 401.
            if (duration == 30 * 60 * 1000) {
                index = 2;
            } else if (duration == 60 * 60 * 1000) {
                index = 3;
            } else if (duration == 0) {
                index = 1;
            } else {
                result = false;
            }
            PlayerPreferences.putInt("time_closure_mode", index);
            Event event = new Event("kubus://zenlaFen/request/request_change_time_closure_mode");
            Map<String, Object> map = new HashMap<>();
            map.put("value", index);
            event.data = map;
            // The event is posted sticky, so a subscriber that registers later can still receive
            // the latest time-closure mode.
            playerContext2.getEventBus().postSticky(event);
        }
        int state = result ? 200 : 401;
        String msg = result ? "好的" : "只支持30分钟或60分钟后关闭";
        return new CommandResult(state, msg, request);
    }

    /**
     * 切换清晰度
     * */
    public final CommandResult setDefinition(VoiceCommand request) {
        try {
            TLog.loge("YoukuPlayer", "YKCarPlayer", "innerHandlerCarSetDefinition " + request.getClass().getSimpleName());
            if(request instanceof SetDefinitionCommand) {
                String clarity = ((SetDefinitionCommand)request).definition;
                final Map<String, Object> map = new HashMap<>();
                map.put("definitionType", clarity);
                // These defaults are the reply slots. A subscriber may overwrite need_vip with
                // true, giving 401, or match_result with "no_contain", giving 403. Any other
                // outcome, including a non-SetDefinitionCommand request or a caught exception,
                // returns 200.
                map.put("need_vip",false);
                map.put("match_result","");

                final Event event = new Event("kubus://player/request_change_quality");
                event.data = map;
                TLog.loge("YoukuPlayer", "YKCarPlayer", "innerHandlerCarSetDefinition definitionType="+ clarity);
                mPlayerContext.getEventBus().post(event);

                if(map.get("need_vip") instanceof Boolean && (Boolean) map.get("need_vip")){
                    //需要vip才能使用
                    return new CommandResult(401, "需要会员才可以使用该清晰度哦", request);
                }else if("no_contain".equals(map.get("match_result"))){
                    //当前不支持此清晰度哦
                    return new CommandResult(403, "当前不支持此清晰度哦", request);
                }
            }
        } catch (Exception e) {
            TLog.loge("YoukuPlayer", "YKCarPlayer", "innerHandlerCarSetDefinition error " + e.getMessage() + Log.getStackTraceString(e));
        }
        return new CommandResult(200, "执行成功", request);
    }

    /**
     * 设置播放速度
     * */
    public final CommandResult setSpeed(VoiceCommand request) {
        Double speedValue = new Double(((SpeedCommand)request).speed);
        List<Double> speedOptions = getSpeedOptions();
        // An empty option list skips validation and sends the requested speed unchanged. A
        // non-empty list must contain the exact value, or 401 is returned.
        if (speedOptions.size() > 0 && !speedOptions.contains(speedValue)) {
            return new CommandResult(401, "当前视频不支持该倍率", request);
        }
        setPlaySpeed(mPlayerContext, speedValue);
        return new CommandResult(200, "好的", request);
    }

    /**
     * 进度跳转
     * */
    public final CommandResult seekProgress(VoiceCommand request) {
        Player player = mPlayerContext.getPlayer();
        int progress = ((ProgressCommand)request).seekTime_ms;
        if (player != null) {
            Log.e("PlayerVoiceControl", "doCommandProgress: progress = " + progress);
            // Negative targets are clamped to 0. Larger values go to seekTo unchanged, and 200 is
            // returned even when there is no player.
            progress = Math.max(progress, 0);
            player.seekTo(progress);
        }
        return new CommandResult(200, "好的", request);
    }

}
