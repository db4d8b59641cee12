/*
 * Builds playback info for a video cached offline and reports it asynchronously. requestVideoInfo
 * does its work on a cached thread pool. It loads the DownloadInfo for the vid and rebuilds stream
 * data from the stored UPS JSON or from the download record. It then checks or repairs the HLS
 * playlist or MP4 segments, the subtitles and the DRM key, and pins one BitStreamRequest on a new
 * SdkVideoInfo. The result goes to a CacheVideoInfoTask and any failure to a CacheErrorTask, both
 * posted on the handler chosen at construction, with error texts taken from errorMessages.
 */
package com.youku.player2.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.playercore.log.PlayerLog;
import app.core.exit.ExitHelper;
import app.main.middleware.provider.download.DownloadManagerProvider;
import app.core.middleware.service.scheduler.TaskScheduler;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.net.util.NetworkUtils;
import app.player.util3.PlayerUtils;
import app.player.preload.CacheErrorTask;
import app.player.preload.CacheVideoInfoTask;
import app.player.thread.ThreadPool;
import app.player2.VideoInfoRequest;
import app.evnelor.util.PlayLog;
import lib.player.sdk.stream.BitStreamRequest;
import lib.player.sdk.stream.StreamSegment;
import app.config.ConfigCenter;
import lib.player.sdk.stream.StreamInfo;
import lib.player.ups.model.UpsInfo;
import lib.player.ups.model.UpsStream;
import util.reflect.ServiceLoader2;

import com.alibaba.fastjson.JSON;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.constants.FileFormat;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.SubtitleInfo;
import com.youku.upsplayer.ParseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过PlayVideoInfo的vid查询本地缓存视频信息
 * 构建SdkVideoInfo对象并回调
 */
public class CacheVideoInfoRequest implements VideoInfoRequest {
    /**
     * Tag for the log written when the download manager provider cannot be created.
     */
    private static final String TAG = "OneService";

    /**
     * A cached pool, so each request body runs off the caller's thread and overlapping requests do
     * not queue behind each other.
     */
    public ExecutorService executor;
    public Context context;
    /**
     * Set by cancel(); the request body in this class does not read it.
     */
    public boolean cancelled;
    /**
     * Every result and error is posted here; its looper is fixed in the constructor, either the
     * main looper or ThreadPool's looper.
     */
    public final Handler handler;
    public Callback2 callback;
    /**
     * Overwritten by each requestVideoInfo call; the subtitle repair path writes its failure flags
     * into this object.
     */
    public PlayVideoInfo videoInfo; // 当前请求的播放信息
    //所有错误消息
    public Map<Integer, String> errorMessages = new HashMap<Integer, String>() {
        {
            // The 51xxx codes are only raised in the downloadType 1 HLS branch, the 50xxx codes by
            // the other checks; postError receives the text looked up by code.
            put(50002, "缓存文件为空");
            put(50003, "playlist文件不存在");
            put(50004, "drmkey缺失");
            put(50005, "playlist修复失败");
            put(50006, "drmkey修复失败");
            put(50007, "playlist内容为空");
            put(51001, "地址为空");
            put(51002, "缓存文件目录为空");
            put(51003, "索引文件不存在");
        }
    };

    @SuppressWarnings("unused")
    public CacheVideoInfoRequest(Context context) {
        executor = Executors.newCachedThreadPool();
        this.context = context;
        this.cancelled = false;

        // 是否post到主线程
        String key = "cache_ups_post_ui";
        String defVal = "0";
        PlayerLog.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "youku_player_config", key, defVal);
        // A missing ConfigCenter falls back to the default 0, which selects ThreadPool's looper;
        // only the value 1 posts callbacks on the main thread.
        String cacheUpsPostUi = ConfigCenter.getInstance() != null
                ? ConfigCenter.getInstance().getConfig("youku_player_config", key, defVal) : defVal;
        if ("1".equals(cacheUpsPostUi)) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler = new Handler(ThreadPool.getLooper());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void requestVideoInfo(final PlayVideoInfo playVideoInfo, Callback2 callback) {

        videoInfo = playVideoInfo;

        // 添加青少年模式参数
        if (MiveFenManager.isAdolescentMode(context)) {
            // This runs on the caller's thread before the task is queued. An existing upsParamMap
            // is reused, so its other entries stay and only mode is set.
            Map<String, String> paramMap = (Map<String, String>) playVideoInfo.getParam("upsParamMap");
            if (paramMap == null) {
                paramMap = new HashMap<>();
                playVideoInfo.putParam("upsParamMap", paramMap);
            }
            paramMap.put("mode", "young");
        }

        this.callback = callback;

        // All lookups, file checks and repairs below run on an executor thread. Each path that
        // returns normally posts exactly one task: either CacheVideoInfoTask or CacheErrorTask.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This local SdkVideoInfo shadows the videoInfo field, so code below that means
                // the PlayVideoInfo field has to write CacheVideoInfoRequest.this.videoInfo.
                final SdkVideoInfo videoInfo = new SdkVideoInfo(playVideoInfo);
                videoInfo.usePinnedStream = true;
                videoInfo.title = playVideoInfo.title;
                videoInfo.sourceType = "local";
                videoInfo.downloadState = "local";

                String vid = videoInfo.videoId;
                PlayLog.log(playVideoInfo.logTag, "请求downloadInfo " + vid);
                // With no record for the vid, the request ends at once with code 50002.
                DownloadInfo downloadInfo = TaskScheduler.queryDownloadInfo(vid);
                if (downloadInfo == null) {
                    //获取不到downloadInfo时回调错误
                    int code = 50002;
                    String msg = errorMessages.get(code);

                    postError(CacheVideoInfoRequest.this, videoInfo, code, msg);
                    return;
                }
                videoInfo.putCustomParam("downloadInfo", downloadInfo);

                // The create time and version name are copied into the PlayVideoInfo params so
                // they travel with this play; a null versionName removes a stale value.
                String versionName = downloadInfo.versionName;
                Long createTime = downloadInfo.createTime;
                String downloadCreateTime = createTime + "";
                if (downloadCreateTime != null) {
                    playVideoInfo.params.put("downloadCreateTime", downloadCreateTime);
                } else {
                    playVideoInfo.params.remove("downloadCreateTime");
                }

                if (versionName != null) {
                    playVideoInfo.params.put("downloadVersionName", versionName);
                } else {
                    playVideoInfo.params.remove("downloadVersionName");
                }

                // Empty JSON sets cacheUpsError to 1 and unparsable JSON sets it to 2. In both
                // cases upsInfo stays null, and the fallback below fills the metadata from the
                // download record.
                String upsJson = downloadInfo.getUpsJson();
                UpsInfo upsInfo = null;
                if (!TextUtils.isEmpty(upsJson)) {
                    try {
                        ParseResult.UpsResult upsResult = JSON.parseObject(upsJson, ParseResult.UpsResult.class);
                        upsInfo = new UpsInfo();
                        upsResult.apply(upsInfo);
                        upsInfo.setStreams(ParseResult.parseStream(upsInfo.getStreams()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        PlayLog.log(playVideoInfo.logTag, e.getMessage());
                        playVideoInfo.params.put("cacheUpsError", "2");
                        upsInfo = null;
                    }
                    // localStreamPath receives the raw JSON even when parsing failed; both fields
                    // are written together under the object's monitor.
                    synchronized (videoInfo) {
                        videoInfo.localUpsResult = upsInfo;
                        videoInfo.localStreamPath = upsJson;
                    }
                } else {
                    playVideoInfo.params.put("cacheUpsError", "1");
                }

                // The title, ids, flags and watermark are taken from the download record only when
                // there is no usable UPS data.
                if (upsInfo == null) {
                    videoInfo.title = downloadInfo.title;
                    videoInfo.encodeId = downloadInfo.encodeId;
                    videoInfo.stage = downloadInfo.stage;
                    videoInfo.isPhoneStream = downloadInfo.isPhoneStream;
                    videoInfo.isPanorama = 1 == downloadInfo.streamConfig.panorama;

                    boolean exclusive = downloadInfo.exclusive;
                    videoInfo.playInfo.flags.put("exclusive", exclusive);
                    // watermark
                    File watermarkFile = new File(downloadInfo.dir, "watermark");
                    // A null file content removes any earlier watermark param; read errors are
                    // ignored and leave the params as they were.
                    if (watermarkFile.exists()) {
                        try {
                            String content = PlayerUtils.readFileContent(watermarkFile.getPath());
                            if (content != null) {
                                videoInfo.playInfo.params.put("watermark", content);
                            } else {
                                videoInfo.playInfo.params.remove("watermark");
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // A record that is still downloading and not in state 1 is reported as downloading
                // instead of local.
                if (downloadInfo.state != 1 && downloadInfo.downloading) {
                    videoInfo.downloadState = "downloading";
                }

                Map<String, String> extras = downloadInfo.extras;
                // With no extras map, an existing traceId param is left untouched; with extras but
                // no traceId, the param is removed.
                if (extras != null) {
                    String traceId = extras.get("traceId");
                    if (traceId != null) {
                        videoInfo.playInfo.params.put("traceId", traceId);
                    } else {
                        videoInfo.playInfo.params.remove("traceId");
                    }
                }

                // 找到离线缓存的那个清晰度对应的流
                UpsStream streamInfo = null;
                //此处使用本地缓存的清晰度进行切换
                String minQuality = downloadInfo.streamConfig.streamType;
                // The stream type recorded at download time drives the selection: the first UPS
                // stream whose stream_type equals it is used, and a null type matches nothing.
                if (upsInfo != null && upsInfo.getStreams() != null) {
                    for (UpsStream si : upsInfo.getStreams()) {
                        if (minQuality != null && minQuality.equals(si.stream_type)) {
                            streamInfo = si;
                            break;
                        }
                    }
                }
                MediaMap.MediaFormat definition = MediaMap.get(minQuality);
                BitStreamRequest stream;
                // The UPS path needs both a known media format and a matching UPS stream.
                // Otherwise the stream is built from the local URL and the stored play URL, with
                // durationSeconds turned into milliseconds, e.g. 1500 s gives 1500000.
                if (definition != null && streamInfo != null) {
                    //获取到definition从ups中获取streaminfo
                    stream = new BitStreamRequest(definition, streamInfo);
                } else {
                    //获取不到definition从DownloadInfo2中去获取playurl创建streaminfo
                    String uri = downloadInfo.getLocalUrl();
                    stream = new BitStreamRequest(null, uri, minQuality, null, downloadInfo.streamConfig.getPlayUrl(), downloadInfo.durationSeconds * 1000);
                }

                videoInfo.currentStreamType = stream.streamType;
                videoInfo.playInfo.params.put("bitStreamChange", "3");
                videoInfo.pinnedStream = stream;
                if (videoInfo.needsRefresh()) {
                    videoInfo.refresh();
                }

                stream.lang = downloadInfo.lang;
                stream.addParam("downloadType", "" + downloadInfo.downloadType);
                String downadType = MiscUtils.appendToString(new StringBuilder(), downloadInfo.downloadType, "");
                if (downadType != null) {
                    videoInfo.playInfo.params.put("downloadType", downadType);
                } else {
                    videoInfo.playInfo.params.remove("downloadType");
                }
                // error keeps the first failure; 0 means every check passed, and any nonzero value
                // skips the remaining stream setup and ends with postError.
                int error = 0;
                //添加播放缓存的逻辑修复
                String playlist = "";
                // HLS needs playlist text; any other format is treated as segmented MP4.
                if ("hls".equals(downloadInfo.format)) {
                    playlist = downloadInfo.getPlaylist();
                    // For downloadType 1, an empty playlist fails at once with 51001 and no repair
                    // is attempted.
                    if (downloadInfo.downloadType == 1) {
                        //cloud 进行本地缓存检查
                        if (TextUtils.isEmpty(playlist)) {
                            error = 51001;
                        } else if (MiscUtils.getBoolConfig("player_switch", "enable_pcdn_check", "1")) { //是否进行pcdn本地缓存检查
                            String downloadResult = "";
                            String pcdnVid = videoInfo.videoId;
                            try {
                                // The provider is created lazily through ServiceLoader2 and cached
                                // in TaskScheduler.downloadManager. If creation or the check
                                // throws, the result stays empty and no cache error is raised.
                                if (TaskScheduler.downloadManager == null) {
                                    TaskScheduler.downloadManager = (DownloadManagerProvider) ServiceLoader2
                                            .forClass("com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl")
                                            .newInstance().instance;
                                }
                                downloadResult = TaskScheduler.downloadManager.PCDNCheckCompletion(pcdnVid, 1);
                            } catch (Throwable t) {
                                MiscUtils.logThrowable(t, MiscUtils.buildMessage(
                                        "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl" +
                                                "  Throwable: "), TAG);
                            }
                            // The check result is read as a bit set, and empty or non-digit text
                            // counts as 0. Bit 0x8 wins over 0x2: 10 (0x8 plus 0x2) gives 51003, 2
                            // gives 51002, and 1 gives no error.
                            int downfileInfo = 0;
                            if (TextUtils.isEmpty(downloadResult)) {
                                downfileInfo = 0;
                            } else if (TextUtils.isDigitsOnly(downloadResult)) {
                                downfileInfo = Integer.valueOf(downloadResult);
                            }
                            boolean hasLocalCache = 0 != (downfileInfo & 0x2);
                            boolean hasInvalidIndex = 0 != (downfileInfo & 0x8);//索引文件不存在
                            if (hasInvalidIndex) {
                                error = 51003;
                            } else if (hasLocalCache) {
                                error = 51002;//下载文件目录为空
                            }
                        }
                    } else if (TextUtils.isEmpty(playlist)) {
                        // Other download types repair only an empty playlist, using repair kind 2.
                        // After a successful repair the playlist is read again, and if it is still
                        // empty the result is 50003.
                        boolean isRepiarSuccesss = TaskScheduler.repairFile(downloadInfo, 2);
                        if (!isRepiarSuccesss) {
                            error = 50005;
                        } else if (TextUtils.isEmpty(playlist = downloadInfo.getPlaylist())) {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "CacheRequest playlist修复后还是为空");
                            error = 50003;
                        }
                    }
                    if (error == 0) {
                        stream.playlist = playlist;
                        stream.format = FileFormat.HLS;
                    }
                } else {
                    ArrayList<DownloadInfo.Segment> segmentInfos = downloadInfo.segments;
                    // A null or empty segment list counts as missing content and fails with 50003.
                    if (segmentInfos == null || segmentInfos.isEmpty()) {
                        error = 50003;
                    } else {
                        ArrayList<StreamSegment> segments = new ArrayList<>();
                        for (DownloadInfo.Segment segment : segmentInfos) {
                            // Seconds become whole milliseconds by truncation, e.g. 12.3456 s
                            // gives 12345.
                            long duration = (long) (segment.duration * 1000.0);

                            String filePath = null;
                            // downloadType 1 segments carry a full path. Other types join dir and
                            // fileName with no separator added, so dir /x/ and 0.mp4 give
                            // /x/0.mp4.
                            if (downloadInfo.downloadType == 1) {
                                filePath = segment.path;
                            } else {
                                filePath = downloadInfo.dir + segment.fileName;
                            }
                            segments.add(new StreamSegment(segment.index, segment.size, duration, filePath, segment.encrypted ? 1 : 0));
                        }
                        stream.segments = segments;
                        stream.format = FileFormat.MP4;
                    }
                }

                // The audio language and subtitles are only set up when every check passed;
                // subtitle problems are logged and flagged but never fail the request.
                if (error == 0) {
                    stream.audioLang = downloadInfo.audioLang;

                    //离线缓存没有下载下来第一个字幕的兜底逻辑
                    if (downloadInfo.subtitles != null && downloadInfo.subtitles.size() > 0) {
                        SubtitleInfo subtitleInfo = downloadInfo.subtitles.get(0);
                        if (subtitleInfo != null) {
                            File subtitleFile0 = new File(subtitleInfo.path);
                            if (subtitleFile0.exists()) {
                                stream.subtitlePath = subtitleFile0.getAbsolutePath();
                            } else {
                                //进行修复
                                AdapterForTLog.loge("YKPlayer-MelroVik", "字幕0文件不存在，进行修复");
                                // The failure is flagged on the request's PlayVideoInfo, and
                                // repair kind 3 is tried only with network. After a successful
                                // repair the path is set without checking the file again; offline,
                                // the path stays unset.
                                CacheVideoInfoRequest.this.videoInfo.params.put("subtitleFail", "0号字幕修复");
                                ExitHelper.Companion companion = ExitHelper.Companion;
                                //是否联网
                                if (NetworkUtils.isNetworkAvailable()) {
                                    boolean isDefaultSubtitleRepairSuccess = TaskScheduler.repairFile(downloadInfo, 3);
                                    if (isDefaultSubtitleRepairSuccess) {
                                        stream.subtitlePath = subtitleFile0.getAbsolutePath();
                                    } else {
                                        AdapterForTLog.loge("YKPlayer-MelroVik", "字幕0文件不存在，修复失败");
                                        CacheVideoInfoRequest.this.videoInfo.params.put("subtitleFail", "0号字幕修复失败");
                                    }
                                }
                            }
                        }
                    }

                    //1号字幕的检查
                    if (downloadInfo.subtitles != null && downloadInfo.subtitles.size() >= 2) {
                        // The second subtitle is attached only when its file exists; it is never
                        // repaired.
                        SubtitleInfo subtitleInfo = downloadInfo.subtitles.get(1);
                        if (subtitleInfo != null) {
                            File subtitleFile1 = new File(subtitleInfo.path);
                            if (subtitleFile1.exists()) {
                                stream.subtitlePath2 = subtitleFile1.getAbsolutePath();
                            } else {
                                AdapterForTLog.loge("YKPlayer-MelroVik", "字幕1文件不存在");
                            }
                        }
                    }
                }

                if (error != 0) {
                    final int finalError = error;
                    String msg = errorMessages.get(finalError);
                    postError(CacheVideoInfoRequest.this, videoInfo, finalError, msg);
                    return;
                }

                // drmKey
                if ("copyrightDRM".equalsIgnoreCase(downloadInfo.drmType)) {
                    String drmKey = TaskScheduler.getDrmKey(context, videoInfo.videoId);
                    // An empty key triggers repair kind 1 only when there is network, and a failed
                    // repair gives 50006. Without network, the key is simply read again below.
                    if (TextUtils.isEmpty(drmKey)) {
                        ExitHelper.Companion companion = ExitHelper.Companion;
                        if (NetworkUtils.isNetworkAvailable()) {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "CacheRequest drmKey为空，开始进行修复");
                            boolean isDrmSuccess = TaskScheduler.repairFile(downloadInfo, 1);
                            if (!isDrmSuccess) {
                                error = 50006;
                            }
                        }
                    }

                    if (error == 0) {
                        // The key is read a second time so that a repaired key is picked up; if it
                        // is still empty the result is 50004.
                        drmKey = TaskScheduler.getDrmKey(context, videoInfo.videoId);
                        if (TextUtils.isEmpty(drmKey)) {
                            AdapterForTLog.loge("YKPlayer-MelroVik", "CacheRequest drmKey修复后还是为空");
                            error = 50004;
                        } else {
                            //缓存视频--加密视频
                            videoInfo.localStreamUrl = drmKey;
                            videoInfo.hasSelfDrm = true;
                            videoInfo.pinnedStream.drmKey = drmKey;
                            videoInfo.pinnedStream.drmType = downloadInfo.drmType;
                        }
                    }
                }

                // Only DRM failures can reach this exit, because every earlier failure has already
                // returned.
                if (error != 0) {
                    final int finalError = error;
                    String msg = errorMessages.get(finalError);
                    postError(CacheVideoInfoRequest.this, videoInfo, finalError, msg);
                    return;
                }

                playVideoInfo.lang = downloadInfo.lang;

                StringBuilder log = MiscUtils.newLogBuilder("CacheRequest 离线播放本地缓存视频 ", " quality:");
                log.append(videoInfo.currentStreamType).append(" streamType:").append(downloadInfo.streamConfig.streamType)
                        .append(" cacheType:").append(videoInfo.downloadState)
                        .append(" duration:").append(downloadInfo.getDuration() + "/" + videoInfo.getFpsValue())
                        .append(" videoinfo:" + videoInfo.hashCode());
                StringBuilder fullLog = log.append(MiscUtils.appendField(
                        MiscUtils.appendField(new StringBuilder().append(" lang:"), videoInfo.pinnedStream.lang, log, " fileFormat:"),
                        downloadInfo.format, log, " downloadType:").append(downloadInfo.downloadType).toString())
                        .append(" uri:" + downloadInfo.getPlaylist());
                PlayLog.log(playVideoInfo.logTag, fullLog.toString());

                // On success, the finished SdkVideoInfo is handed to a CacheVideoInfoTask and runs
                // on the handler's thread.
                handler.post(new CacheVideoInfoTask(CacheVideoInfoRequest.this, videoInfo));

            }
        });

    }

    /**
     * This is called from the executor thread and only posts, so errors arrive on the same handler
     * thread as successful results.
     */
    public static void postError(CacheVideoInfoRequest request, SdkVideoInfo videoInfo, int code, String msg) {
        request.handler.post(new CacheErrorTask(request, videoInfo, code, msg));
    }

}
