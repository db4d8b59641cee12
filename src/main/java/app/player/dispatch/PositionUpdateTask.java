package app.player.dispatch;

import app.player.util3.PlayerUtils;
import player.core2.PlayInfoTarget;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.PlaySession;
import app.player.playinfo.UpsPlayInfoParser;
import app.stream.MediaStream;
import app.stream.MediaSourceImpl;
import vip.action.VipActionHelper;
import app.media.monitor.EventTracker2;
import app.media.monitor.table.TableRecord;
import app.player.core2.ProgressInfo;
import app.params.NumericRecord;
import app.params.PlayTrackerImpl;
import app.media.tracking.state.ReportFlags;

import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.vpm.framework.TableId;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PositionUpdateTask implements Runnable {

    public final PlayerEventBridge bridge;
    public final int position;

    public PositionUpdateTask(PlayerEventBridge bridge, int position) {
        this.bridge = bridge;
        this.position = position;
    }

    @Override
    public void run() {

        PlayTrackerImpl tracker = ((EventTracker2) bridge.service.player.getMonitorBus()).tracker;
        //首先判断播放器是否起播,如果起播执行心跳埋点
        if (tracker == null) {
            RemoteLogger.log("[KeyFlow][VPM]", "正片没有起播，onCurrentPositionUpdate就已经执行");
        } else {

            ProgressInfo timeRecord = tracker.playTimeCounter;
            Objects.requireNonNull(timeRecord);
            long secondTime = System.currentTimeMillis() / 1000; //秒
            boolean valueChanged = timeRecord.duration != secondTime;
            if (valueChanged) {
                timeRecord.duration = secondTime;
                timeRecord.position += 1000;
            }

            NumericRecord numericRecord = tracker.pageTracker;
            Objects.requireNonNull(numericRecord);
            if (System.currentTimeMillis() - numericRecord.durationMs >= 60000) {
                numericRecord.durationMs = System.currentTimeMillis();
                boolean isVip = "1.".equals(numericRecord.environment.getPlayInfo("isVip", null));
                boolean isLogin = "1".equals(numericRecord.environment.getPlayInfo("isLogin", null));
                TableRecord eventBuilder = numericRecord.getTable(TableId.PLAYHEARTBEAT);
                Map props = eventBuilder.strings;

                props.put("isPlayer", !numericRecord.environment.isExternal() ? "1" : "0");
                props.put("memberType", isVip ? "vip" : "n/a");
                props.put("isLogin", String.valueOf(isLogin));
                props.put("format", props.get("videoFormat"));
                props.put("index", String.valueOf(numericRecord.ratio));
                props.put("OrangeSession", numericRecord.environment.getPlayInfo("apsVersion", null));

                numericRecord.environment.fillExtras(null, props, null);

                final Map<String, Double> numbers = eventBuilder.doubles;
                numbers.put("currentPlayDuraion", numericRecord.environment.getSpeedRate());

                ++numericRecord.ratio;

                if (numericRecord.environment.config.enabled) {
                    VipActionHelper.printReport("HeartBeatReporter", props, numbers);
                    if (VipActionHelper.commit("playHeartbeat", ReportFlags.heartbeatReported, props, numbers)) {
                        ReportFlags.heartbeatReported = Boolean.TRUE;
                    }
                }
                numericRecord.environment.onEvent("playHeartbeat", props, numbers);
            }
        }


        bridge.service.currentPlayItem.updateProgress(position);

        if (bridge.service.seekHelper != null && bridge.service.seekHelper.canPlayOnline(bridge.service.seekHelper.player.currentPlayItem, position)) {
            PlayerUtils.logKeyFlow(bridge.service.seekHelper.player.currentPlayItem.playContext.logKey, "request online videoInfo for position update");
            bridge.service.seekHelper.doPlayOnline();
        }

        if (bridge.service.live2VodController != null) {
            PlayerService player = (PlayerService) bridge.service.live2VodController.player;
            boolean needDoLive2vodPlay = false;
            PlaySession playSession = player.currentPlayItem;
            if (playSession != null) {
                try {
                    if (playSession.playContext.type == PlayDefinition.PlayType.VOD
                            && !"1".equals(playSession.playContext.extraParams.get("doPlayLive2Vod"))
                            && Arrays.asList(playSession.playInfo.playInfoItem.playInfo.getVideo().video_features)
                            .contains("live2vod_updating")
                            && playSession.getDuration() > 0
                            && position >= playSession.getDuration() - 1500 * 60) {
                        needDoLive2vodPlay = true;
                    }
                } catch (Exception e) {
                }
            }

            if (needDoLive2vodPlay) {
                playSession.playContext.extraParams.put("doPlayLive2Vod", "1");
                PlayInfoTarget player2 = bridge.service.live2VodController.player;
                Map<String, Object> params = new HashMap<>();
                ((PlayerService) player2).handleCommand("doPlayLive2Vod", params);
            }
        }

        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onCurrentPositionUpdate(position);
        }

        if (bridge.service.playParams != null
                && bridge.service.playParams.type == PlayDefinition.PlayType.VOD
                && !PlayerConfig.isSkipTailDisabled()) {

            PlayRequestParams params = bridge.service.playParams.requestParams;

            if (params != null) {
                boolean noClosingCredit = params.noClosingCredit;

                int duration = bridge.service.getDuration();

                if (noClosingCredit) {
                    PlayerService.updateClosingCredit(bridge.service, duration);
                } else if (bridge.service.player.isStarted()) {
                    MediaStream source = bridge.service.currentPlayItem.mediaSource;
                    if (source instanceof MediaSourceImpl) {
                        UpsPlayInfoParser videoInfo = ((MediaSourceImpl) source).parser;
                        if (videoInfo != null) {
                            int credit = videoInfo.getTailTime();
                            PlayerService.updateClosingCredit(bridge.service, credit);
                            String vid = bridge.service.currentPlayItem.getPlayInfoVid();
                            if (credit > 0) {
                                if (credit - position <= 20) {
                                    bridge.service.runOnWorkerThread(new SkipTailTask(this, vid));
                                }
                            }
                        } else {
                            PlayerService.updateClosingCredit(bridge.service, duration);
                        }
                    }
                }
            }
        }
    }

}
