package app.player.dispatch;

import app.player.util3.PlayerUtils;
import player.core2.PlayInfoTarget;
import app.media.player.dispatch.config.PlayerConfig;
import app.player.dispatch.play.PlayRequestParams;
import app.media.player.dispatch.session.PlayInfoImpl;
import app.player.playinfo.PlaySession;
import app.player.playinfo.UpsPlayInfoParser;
import app.media.player.dispatch.source.MediaSource;
import app.stream.MediaSourceImpl;
import vip.action.VipActionHelper;
import app.media.tracking.EventTrackerProxy;
import app.media.tracking.PlayTimeCounter;
import app.media.tracking.model.TrackEvent;
import app.params.NumericRecord;
import app.params.PlayTrackerImpl;
import app.media.tracking.state.ReportFlags;

import com.youku.media.arch.instruments.utils.RemoteLogger;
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

        PlayTrackerImpl tracker = ((EventTrackerProxy) bridge.service.player.getTracker()).tracker;
        //首先判断播放器是否起播,如果起播执行心跳埋点
        if (tracker == null) {
            RemoteLogger.log("[KeyFlow][VPM]", "正片没有起播，onCurrentPositionUpdate就已经执行");
        } else {

            PlayTimeCounter timeRecord = tracker.sessionInfo.playTimeCounter;
            Objects.requireNonNull(timeRecord);
            long secondTime = System.currentTimeMillis() / 1000; //秒
            boolean valueChanged = timeRecord.lastSecond != secondTime;
            if (valueChanged) {
                timeRecord.lastSecond = secondTime;
                timeRecord.playTimeMs += 1000;
            }

            NumericRecord numericRecord = tracker.heartbeatRecord;
            Objects.requireNonNull(numericRecord);
            if (System.currentTimeMillis() - numericRecord.durationMs >= 60000) {
                numericRecord.durationMs = System.currentTimeMillis();
                boolean isVip = "1.".equals(numericRecord.context.extras.getValue("isVip"));
                boolean isLogin = "1".equals(numericRecord.context.extras.getValue("isLogin"));
                TrackEvent eventBuilder = numericRecord.createEvent(TableId.PLAYHEARTBEAT);
                Map props = eventBuilder.dimensions;

                props.put("isPlayer", numericRecord.context.isPlayer ? "1" : "0");
                props.put("memberType", isVip ? "vip" : "n/a");
                props.put("isLogin", String.valueOf(isLogin));
                props.put("format", props.get("videoFormat"));
                props.put("index", String.valueOf(numericRecord.ratio));
                props.put("OrangeSession", numericRecord.context.extras.getValue("apsVersion"));

                numericRecord.context.fillParams(null, props, null);

                final Map<String, Double> numbers = eventBuilder.measures;
                numbers.put("currentPlayDuraion", numericRecord.context.getPlayDuration());

                ++numericRecord.ratio;

                if (!numericRecord.context.isReportDisabled()) {
                    VipActionHelper.printReport("HeartBeatReporter", props, numbers);
                    if (VipActionHelper.commit("playHeartbeat", ReportFlags.heartbeatReported, props, numbers)) {
                        ReportFlags.heartbeatReported = Boolean.TRUE;
                    }
                }
                numericRecord.context.onReport("playHeartbeat", props, numbers);
            }
        }


        bridge.service.currentPlayItem.updatePosition(position);

        if (bridge.service.downloadToOnlineHandler != null && bridge.service.downloadToOnlineHandler.needRequestOnline(bridge.service.downloadToOnlineHandler.player.playSession, position)) {
            PlayerUtils.logKeyFlow(bridge.service.downloadToOnlineHandler.player.playSession.playContext.logTag, "request online videoInfo for position update");
            bridge.service.downloadToOnlineHandler.requestOnlineVideoInfo();
        }

        if (bridge.service.live2VodHandler != null) {
            PlayerService player = (PlayerService) bridge.service.live2VodHandler.player;
            boolean needDoLive2vodPlay = false;
            PlaySession playSession = player.playSession;
            if (playSession != null) {
                try {
                    if (playSession.playContext.playType == PlayDefinition.PlayType.VOD
                            && !"1".equals(playSession.playContext.extras.get("doPlayLive2Vod"))
                            && Arrays.asList(((PlayInfoImpl) playSession.playInfo).upsInfo.data.getVideo().video_features)
                            .contains("live2vod_updating")
                            && playSession.getTotalDuration() > 0
                            && position >= playSession.getTotalDuration() - 1500 * 60) {
                        needDoLive2vodPlay = true;
                    }
                } catch (Exception e) {
                }
            }

            if (needDoLive2vodPlay) {
                playSession.playContext.extras.put("doPlayLive2Vod", "1");
                PlayInfoTarget player2 = bridge.service.live2VodHandler.player;
                Map<String, Object> params = new HashMap<>();
                ((PlayerService) player2).handleCommand("doPlayLive2Vod", params);
            }
        }

        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onCurrentPositionUpdate(position);
        }

        if (bridge.service.playParams != null
                && bridge.service.playParams.playType == PlayDefinition.PlayType.VOD
                && !PlayerConfig.isSkipTailDisabled()) {

            PlayRequestParams params = bridge.service.playParams.requestParams;

            if (params != null) {
                boolean noClosingCredit = params.noClosingCredit;

                int duration = bridge.service.getDuration();

                if (!noClosingCredit) {
                    PlayerService.applyClosingCredit(bridge.service, duration);
                } else if (bridge.service.player.isStarted()) {
                    MediaSource source = bridge.service.currentPlayItem.source;
                    if (source instanceof MediaSourceImpl) {
                        UpsPlayInfoParser videoInfo = ((MediaSourceImpl) source).parser;
                        if (videoInfo != null) {
                            int credit = videoInfo.getTailPosition();
                            PlayerService.applyClosingCredit(bridge.service, credit);
                            String vid = bridge.service.currentPlayItem.getPlayInfoVid();
                            if (credit > 0) {
                                if (credit - position <= 20) {
                                    bridge.service.runOnWorkerThread(new SkipTailTask(this, vid));
                                }
                            }
                        } else {
                            PlayerService.applyClosingCredit(bridge.service, duration);
                        }
                    }
                }
            }
        }
    }

}
