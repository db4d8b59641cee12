/*
 * Receives the results of one video info request and routes them to the player. The first partial
 * answer, onPrerequisiteResult (also reached through onStatus), starts playback early: from a
 * BasicVideoInfo, which sets midAdPending, or from an SdkVideoInfo, which sets postAdPending. The
 * full answer, onSecondVideoInfo (also reached through onInfoUpdate), then reads those flags.
 * Under midAdPending it checks the full info against what is already playing and either applies it
 * or restarts; under postAdPending it only updates the info; otherwise it delivers the info as an
 * ordinary success. Request success and failure are passed on as tasks posted to the player's main
 * handler.
 */
package com.youku.playerservice;

import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.util3.Logger2;
import app.player2.VideoInfoRequest;
import app.video.playback.error.GoPlayException;
import app.media.player.info.BasicVideoInfo;
import lib.player.sdk.stream.StreamInfo;
import app.player2.tracking.MelroVikTracker;
import app.common.log.LogConfig;
import lib.player.ups.model.UpsInfo;
import lib.player.ups.model.MetaDataReader;
import com.youku.upsplayer.ParseResult.UpsResult;

import com.alibaba.fastjson.JSON;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.player.BaseMediaPlayer2;

import java.util.Arrays;
import java.util.Iterator;

public class VideoInfoCallback implements VideoInfoRequest.ExtendedCallback {
    /**
     * The request task this callback belongs to; every access to the player goes through
     * task.interceptor.player.
     */
    public final VideoInfoRequestTask task;

    @Override
    public void onFailed(GoPlayException error) {
        // The player is stopped here on the calling thread, before the failure task is posted. The
        // failure report itself is discarded later if the session has changed by then.
        this.task.interceptor.player.stop();
        this.task.interceptor.player.mainHandler.post(new VideoInfoFailedTask(this, error));
    }

    @Override
    public void onSuccess(SdkVideoInfo info) {
        // The success path does not touch the player here; all of its work is deferred to the main
        // handler.
        this.task.interceptor.player.mainHandler.post(new VideoInfoSuccessTask(this, info));
    }

    @Override
    public void onPrerequisiteResult(Object response) {
        // The tracker mark and the end timestamp are recorded before the type checks, so they are
        // written even for a response of neither type.
        MelroVikTracker melroVikTracker = this.task.interceptor.player.sessionContext.melroVikTracker;
        if (melroVikTracker != null) {
            melroVikTracker.mark("onGetVideoInfoResult");
        }
        if (this.task.interceptor.player.getTimeRecorder() != null) {
            this.task.interceptor.player.getTimeRecorder().putTimestamp("requestEndTs", System.currentTimeMillis());
        }

        if (response instanceof BasicVideoInfo) {
            this.task.interceptor.player.logMelroVik("prerequisiteResponse BasicVideoInfo");
            BasicVideoInfo basicVideoInfo = (BasicVideoInfo) response;
            // A BasicVideoInfo starts playback only when the media player can derive a first slice
            // url from it. Otherwise it is just logged and neither pending flag is set here.
            if (!TextUtils.isEmpty(this.task.interceptor.player.mediaPlayer.getFirstSliceUrl(basicVideoInfo))) {
                this.task.interceptor.player.sessionContext.melroVikTracker.mark("minset");
                this.task.interceptor.player.onFirstVideoInfo(basicVideoInfo);
                // This flag makes onSecondVideoInfo check the full info against the min-set
                // playback instead of delivering it normally.
                this.task.interceptor.player.midAdPending = true;
            } else {
                this.task.interceptor.player.logMelroVik("firstSlice getURl NULL");
            }
        } else if (response instanceof SdkVideoInfo) {
            this.task.interceptor.player.logMelroVik("prerequisiteResponse SdkVideoInfo");
            SdkVideoInfo info = (SdkVideoInfo) response;
            if (info.currentStream != null) {
                // An SdkVideoInfo without a current stream is only logged. Otherwise the preload
                // follows the same rule as the success and delivery tasks: it is skipped when the
                // player is on its current request, isSource24 holds or shouldPreloadTs is true.
                if (!this.task.interceptor.player.currentRequest()
                        && !BasePlayerImpl.isSource24(this.task.interceptor.player)
                        && !BasePlayerImpl.shouldPreloadTs(this.task.interceptor.player, info)) {
                    BasePlayerImpl.preloadFirstSlice(info, this.task.interceptor.player.sessionContext.melroVikTracker);
                }
                this.task.interceptor.player.applyPrerequisiteVideoInfo(info);
                // This flag makes the full answer only refresh the player's info instead of being
                // delivered again.
                this.task.interceptor.player.postAdPending = true;
            } else {
                this.task.interceptor.player.logMelroVik("UPSMulti getURl NULL");
            }
        }
    }

    @Override
    public void onSecondVideoInfo(SdkVideoInfo info) {
        BasePlayerImpl player = this.task.interceptor.player;
        String logTag = BasePlayerImpl.logTag;
        player.logMelroVik("prerequisiteResponse SdkVideoInfo");
        this.task.interceptor.player.sessionContext.melroVikTracker.mark("secondResponseSuccess");
        if (this.task.interceptor.player.getTimeRecorder() != null) {
            this.task.interceptor.player.getTimeRecorder().putTimestamp("requestEndTs", System.currentTimeMillis());
        }

        BasePlayerImpl currentPlayer = this.task.interceptor.player;
        // Min-set path: the stored info is updated and marked isSetWhole, and a pendingUrl is
        // chosen. The full info is then checked in turn for codec, DRM, retarget, language and
        // play config; the first failed check sends it to a restart.
        if (currentPlayer.midAdPending) {
            currentPlayer.updateVideoInfo(info);
            BasePlayerImpl minSetPlayer = this.task.interceptor.player;
            info.playInfo.objectParams.put("isSetWhole", Boolean.TRUE);
            String playlist = minSetPlayer.getPlayerPrefs().getPlaylist(info);
            // For a non-HLS stream, the url comes from the first bit stream whose streamTypeName
            // equals the playing info's format. If no bit stream matches, pendingUrl becomes null.
            if (!"1".equals(info.currentStream.getHls())) {
                minSetPlayer.logMelroVik("currentbitstream is not hls stream");
                BasicVideoInfo basicVideoInfo = minSetPlayer.currentVideoInfo;
                Iterator<StreamInfo> it = info.getBitStreams().iterator();
                String streamUrl = null;
                while (it.hasNext()) {
                    StreamInfo streamInfo = it.next();
                    if (basicVideoInfo.format.equals(streamInfo.streamTypeName)) {
                        streamUrl = streamInfo.getUrl();
                        break;
                    }
                }
                minSetPlayer.pendingUrl = streamUrl;
            }

            // When pendingUrl is still empty, the player prefs playlist is used. A raw master
            // playlist is cut from "#EXTM3U" through the end of "#EXT-X-ENDLIST". Otherwise the
            // second-to-last line is taken, for example the third of four lines; a playlist of two
            // lines or fewer leaves pendingUrl empty.
            if (TextUtils.isEmpty(minSetPlayer.pendingUrl)) {
                if (Logger2.DEBUG) {
                    MiscUtils.logDebug("MinSet \u6b63\u7247 playlist", playlist, LogConfig.TAG);
                }
                if (playlist.contains("EXT-RAW-MASTER-START")) {
                    // 14 is the length of "#EXT-X-ENDLIST"
                    minSetPlayer.pendingUrl = playlist.substring(playlist.indexOf("#EXTM3U"), playlist.indexOf("#EXT-X-ENDLIST") + 14);
                } else {
                    String[] split = playlist.split("\n");
                    if (split.length > 2) {
                        minSetPlayer.pendingUrl = split[split.length - 2];
                    }
                }
            }

            if (Logger2.DEBUG) {
                Logger2.d(LogConfig.TAG, "setPlaybackParam ups back is  mainthread " + minSetPlayer.isMainThread());
                String tag = LogConfig.TAG;
                MiscUtils.appendAndLog(MiscUtils.newBuilder("MinSet \u6b63\u7247 m3u8:"), minSetPlayer.pendingUrl, tag);
            }

            // A missing start_TS_url is treated as empty, which skips the transcode check.
            String firstSliceUrl = info.playInfo.extras.get("start_TS_url");
            if (firstSliceUrl == null) {
                firstSliceUrl = "";
            }
            if (!TextUtils.isEmpty(firstSliceUrl)) {
                try {
                    String lastPathSegment = Uri.parse(firstSliceUrl).getLastPathSegment();
                    // The file id is the last path segment up to its last hyphen, so "abc-0001.ts"
                    // gives "abc". Any exception while parsing skips the check and leaves
                    // useMinSet unchanged.
                    String fileId = lastPathSegment.substring(0, lastPathSegment.lastIndexOf("-"));
                    if (Logger2.DEBUG) {
                        Logger2.d("MinSetDebug", "first slice file id " + fileId);
                    }

                    // the video counts as transcoded when no bit stream url contains the first slice's file id
                    Iterator<StreamInfo> iterator = info.getBitStreams().iterator();
                    boolean videoTransCoded = true;
                    while (iterator.hasNext()) {
                        StreamInfo next = iterator.next();
                        try {
                            if (!TextUtils.isEmpty(next.getUrl()) && next.getUrl().contains(fileId)) {
                                videoTransCoded = false;
                                break;
                            }
                        } catch (Exception e) {
                            Logger2.e(BasePlayerImpl.logTag, "parse url error:" + e);
                        }
                    }

                    if (Logger2.DEBUG) {
                        Logger2.d("MinSetDebug", "videoTransCoded " + videoTransCoded);
                    }

                    // A transcoded result tags the info with useMinSet "-33" and logs the url. The
                    // tag alone does not send the info to a restart.
                    if (videoTransCoded) {
                        AdapterForTLog.loge("YKPlayer-MelroVik", "-33  firstSliceUrl: " + firstSliceUrl);
                        info.playInfo.extras.put("useMinSet", "-33");
                    }
                } catch (Exception e) {
                }
            }

            BasePlayerImpl codecPlayer = this.task.interceptor.player;
            BasicVideoInfo codecInfo = codecPlayer.currentVideoInfo;
            boolean codecWrong;
            // The codec is wrong when the playing info names a codec that matches neither H264
            // with stream codecType 0 nor H265 with codecType 1. For example, "H265" with
            // codecType 0 is wrong and tags "-60", while an empty codec never counts as wrong.
            if (!TextUtils.isEmpty(codecInfo.getCodec())
                    && (!"H264".equalsIgnoreCase(codecInfo.getCodec()) || info.currentStream.codecType != 0)
                    && (!"H265".equalsIgnoreCase(codecInfo.getCodec()) || info.currentStream.codecType != 1)) {
                info.playInfo.extras.put("useMinSet", "-60");
                codecPlayer.logMelroVik("checkCodecWrong server codec wrong");
                codecWrong = true;
            } else {
                codecWrong = false;
            }

            if (!codecWrong) {
                BasePlayerImpl drmPlayer = this.task.interceptor.player;
                BasicVideoInfo drmInfo = drmPlayer.currentVideoInfo;
                String drmType = info.currentStream.drmType;
                boolean drmConsistent;
                // For the three DRM stream types named here, the result also depends on the
                // playing info's drmKey. A failed check tags "-61".
                if (!"copyrightDRM".equals(drmType) && !"chinaDRM".equals(drmType) && !"widevine".equals(drmType)) {
                    drmConsistent = TextUtils.isEmpty("");
                } else {
                    if (TextUtils.isEmpty("") && TextUtils.isEmpty(drmInfo.drmKey)) {
                        drmConsistent = false;
                    } else {
                        drmConsistent = true;
                    }
                }
                if (!drmConsistent) {
                    info.playInfo.extras.put("useMinSet", "-61");
                    drmPlayer.logMelroVik("check DRM consistent wrong");
                }

                // A pendingUrl is required past this point; without one the path falls through to
                // the restart.
                if (drmConsistent && !TextUtils.isEmpty(this.task.interceptor.player.pendingUrl)) {
                    BasePlayerImpl pickPlayer = this.task.interceptor.player;
                    UpsInfo upsInfo = info.getUpsInfo();
                    MetaDataReader video;
                    String[] videoFeatures;
                    boolean retarget;
                    // A stream whose UpsInfo video features include "RETARGET" goes to the
                    // restart. Missing UpsInfo, video or features count as no retarget.
                    if (upsInfo != null && (video = upsInfo.getVideo()) != null
                            && (videoFeatures = video.video_features) != null && videoFeatures.length != 0) {
                        retarget = Arrays.asList(videoFeatures).contains("RETARGET");
                        pickPlayer.logMelroVik("PICK VIDEO STOP MINSET");
                    } else {
                        retarget = false;
                    }

                    if (!retarget) {
                        BasePlayerImpl languagePlayer = this.task.interceptor.player;
                        BasicVideoInfo languageInfo = languagePlayer.currentVideoInfo;
                        // The language check is on by default. It runs only while
                        // minset_config/languageCheck equals "1", ignoring case.
                        String languageCheck = ConfigCenter.getInstance().getConfig("minset_config", "languageCheck", "1");
                        languagePlayer.logMelroVik("checkLanguageWrong" + languageInfo.language.langCode + "---" + info.currentStream.langCode);
                        boolean languageWrong = false;
                        if ("1".equalsIgnoreCase(languageCheck)) {
                            String streamLanguage = info.currentStream.langCode;
                            // A stream with no language code passes. Otherwise the codes are
                            // compared ignoring case, and a mismatch tags "69" and leads to the
                            // restart.
                            if (streamLanguage != null && !streamLanguage.equalsIgnoreCase(languageInfo.language.langCode)) {
                                info.playInfo.extras.put("useMinSet", "69");
                                languageWrong = true;
                            }
                        }

                        if (!languageWrong) {
                            BasePlayerImpl configPlayer = this.task.interceptor.player;
                            BasicVideoInfo configInfo = configPlayer.currentVideoInfo;
                            String playConf = configInfo.language.playConf;
                            boolean playConfigConsistent = true;
                            // Play configs are compared only when both are non-null, so a null on
                            // either side counts as consistent.
                            if ((playConf != null || info.currentStream.playConf != null) && playConf != null
                                    && info.currentStream.playConf != null) {
                                playConfigConsistent = TextUtils.equals(playConf, info.currentStream.playConf);
                            }
                            if (!playConfigConsistent) {
                                configPlayer.logMelroVik("check PlayConfig consistent wrong");
                            }
                            if (playConfigConsistent) {
                                // All checks passed: the info is applied on the main thread and
                                // the restart below is skipped.
                                this.task.interceptor.player.mainHandler.post(new ApplyVideoInfoTask(this, info));
                                return;
                            }
                        }
                    }
                }
            }

            // Any failed check or a missing pendingUrl reaches this point, even though the log
            // text names only codec and DRM.
            this.task.interceptor.player.logMelroVik("codecwrong or drm not consistent");
            this.task.interceptor.player.mainHandler.post(new RestartTuneTask(this));
        } else if (currentPlayer.postAdPending) {
            currentPlayer.updateVideoInfo(info);
        } else {
            // No early start happened, so the full info goes through the normal preload and
            // success delivery.
            currentPlayer.mainHandler.post(new DeliverVideoInfoTask(this, info));
        }
    }

    @Override
    public void onUpsResult(UpsResult result) {
    }

    /** Intermediate status of the request: its first, partial answer. */
    @Override
    public void onStatus(Object response) {
        onPrerequisiteResult(response);
    }

    /** The video info brought up to date: the full answer. */
    @Override
    public void onInfoUpdate(SdkVideoInfo info) {
        onSecondVideoInfo(info);
    }

    /** The network answer of a partial result; its parsed info arrives through onStatus, so it is only logged. */
    @Override
    public void onPartial(app.media.ups.callback.DisplayCallback displayCallback) {
        this.task.interceptor.player.logMelroVik("partial response " + (displayCallback != null && displayCallback.success));
    }

    public VideoInfoCallback(VideoInfoRequestTask paramVideoInfoRequestTask1) {
        this.task = paramVideoInfoRequestTask1;
    }
}
