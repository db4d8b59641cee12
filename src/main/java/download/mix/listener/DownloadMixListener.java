/*
 * Handles the response to a mix-list request: on API success it reads the model object into the
 * shared DownloadListState, parsing a scheduled-videos panel, a list header and a page of
 * downloadable videos, then reports through the Handler with a message id that tells append,
 * prepend or failure. When refreshing is set, the same response only updates download flags on
 * header items and videos already held in the state. Loading is cleared and the state reference
 * dropped after the response is handled, so the parse helpers work only during that one response.
 */
package download.mix.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.detail.series.model.HeaderItem;
import app.detail.series.model.ScheduledVideoPanel;
import app.download.panel.DownloadListState;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

import com.taobao.tao.log.TLog;
import com.youku.phone.detail.data.SeriesVideo;
import com.youku.series.util.PreWatchSeriesVideo;

import java.util.ArrayList;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class DownloadMixListener implements MtopCallback {

    public Handler handler;
    /**
     * Taken from the singleton when the listener is built; onFinished sets it to null at the end,
     * so the helpers below depend on being called while a response is handled.
     */
    public DownloadListState state = DownloadListState.getInstance();

    /**
     * When true, the first handled response sets both prevPage and nextPage to the returned
     * curPage, then the flag is cleared.
     */
    public boolean firstPage = false;
    /**
     * True adds the parsed videos after those already in state.videos; false inserts them at index
     * 0, as for a page earlier than the ones loaded.
     */
    public boolean appendToEnd = false;

    // only refresh the download flags of already loaded items
    public boolean refreshing = false;

    public DownloadMixListener(Handler handler, boolean appendToEnd) {
        this.handler = handler;
        this.appendToEnd = appendToEnd;
    }

    public DownloadMixListener(Handler handler, boolean appendToEnd, boolean firstPage) {
        this.handler = handler;
        this.appendToEnd = appendToEnd;
        this.firstPage = firstPage;
    }

    public DownloadMixListener(Handler handler, boolean appendToEnd, boolean firstPage, boolean refreshing) {
        this.handler = handler;
        this.appendToEnd = appendToEnd;
        this.firstPage = firstPage;
        this.refreshing = refreshing;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object apicontext) {
        boolean debug = true && Logger2.enabled;

        MtopResponse mtopsdkresponse = mtopResult.response;
        // Only an API success reaches the parsing; any other result resets lastIndex and sends a
        // distinct failure message without touching the video list.
        if (mtopsdkresponse.isApiSuccess()) {
            JSONObject jsonobject = mtopsdkresponse.getDataJsonObject();
            TLog.logi("YKDownload", TAG,
                    MiscUtils.newStringBuilder("response:").append(jsonobject.toString()).toString());
            try {
                // All list data lives under model; without it the handler gets the same message id
                // that the catch below sends for a parse error.
                JSONObject modeljson = jsonobject.optJSONObject("model");
                // Returning here repeats the state.loading reset done at the end of onFinished.
                if (modeljson == null) {
                    handler.sendEmptyMessage(20032013);
                    state.loading = false;
                    state = null;
                    return;
                }
                if (!refreshing) {
                    // A missing layout reads as 2, and any value outside 1 to 3 becomes 1, so
                    // layout 5 gives viewMode 1.
                    int viewMode = modeljson.optInt("layout", 2);
                    if (viewMode != 2 &&
                        viewMode != 3 &&
                        viewMode != 1) {
                        // unknown layouts fall back to 1
                        viewMode = 1;
                    }
                    state.viewMode = viewMode;

                    // Page bookkeeping falls back to page 1 of 1 when curPage or totalPages is
                    // absent, and the total to 0.
                    state.lastIndexUnused = modeljson.optInt("total", 0);
                    state.pageNo = modeljson.optInt("curPage", 1);
                    state.lastPage = modeljson.optInt("totalPages", 1);
                    if (firstPage) {
                        firstPage = false;
                        state.prevPage = modeljson.optInt("curPage", 1);
                        state.nextPage = modeljson.optInt("curPage", 1);
                    }

                    // parse scheduled videos
                    parseScheduledVideos(modeljson);

                    // parse list header
                    try {
                        // The header has its own try so a malformed showInfoDTO is only logged and
                        // the video list still loads.
                        if (modeljson.has("showInfoDTO")) {
                            JSONObject showInfoObject = modeljson.optJSONObject("showInfoDTO");
                            state.title = showInfoObject.optString("showCategory");
                            state.playlistTitle = showInfoObject.optString("showName");
                        }
                    } catch (Exception e1) {
                        Logger2.error(TAG, e1);
                    }

                    // parse downloadable mixed videos
                    ArrayList<SeriesVideo> videos = parseSeriesVideos2(modeljson);
                    // lastIndex holds the count from this page only, not the size of the whole
                    // list; an empty or missing videoItemList gives 0.
                    state.lastIndex = videos.size();

                    int messageId = 0;
                    // Example: with pages 3 and 4 loaded, a page 5 response sent with appendToEnd
                    // true goes at the end, while a page 2 response sent with false goes in front,
                    // keeping the list in page order.
                    if (appendToEnd) {
                        messageId = 20032010;
                        state.videos.addAll(videos);
                    }
                    else {
                        messageId = 20032011;
                        state.videos.addAll(0, videos);
                    }

                    Message message = handler.obtainMessage();
                    message.what = messageId;
                    Bundle data = new Bundle();
                    // The bundle carries tips and enableRetry only when
                    // extraInfo.emptyPanelExtraInfo is present; enableRetry is true only for the
                    // value 1, so a missing key gives false. Otherwise the message goes out with
                    // an empty bundle.
                    if (modeljson.optJSONObject("extraInfo") != null &&
                        modeljson.optJSONObject("extraInfo").optJSONObject("emptyPanelExtraInfo") != null) {

                        JSONObject extras = modeljson.optJSONObject("extraInfo").optJSONObject("emptyPanelExtraInfo");
                        data.putString("tips", extras.optString("tips"));
                        data.putBoolean("enableRetry", extras.optInt("enableRetry") == 1);
                    }
                    message.setData(data);
                    handler.sendMessage(message);
                }
                else {
                    // refreshing == true. only update:
                    // 1. scheduled videos' download flags
                    // 2. downloadable videos' download flags
                    updatePreDownFlags(modeljson);
                    updateSeriesVideoFlags(modeljson);
                }

            } catch (Exception e) {
                // A parse failure after model was found reports the same message as a missing
                // model, with lastIndex reset to 0.
                e.printStackTrace();
                state.lastIndex = 0;
                handler.sendEmptyMessage(20032013);
            }
        }
        else {
            state.lastIndex = 0;
            handler.sendEmptyMessage(20032012);
        }
        // Reached after both a handled success and an API failure; it clears the loading mark the
        // requester set.
        state.loading = false;
        state = null;
    }

    // parse scheduled videos
    public final void parseScheduledVideos(JSONObject modeljson) {
        // Builds the scheduled-videos panel only while state.request is still null, so the panel
        // from the first response that carries one is kept and later pages do not replace it; the
        // handler is told once the panel is stored. An empty or missing videoList leaves the state
        // alone, and any exception, such as from a null entry in the list, is logged and no panel
        // is stored.
        try {
            if (modeljson.has("scheduledVideosDTO")) {
                JSONObject scheduledVideosDTO = modeljson.optJSONObject("scheduledVideosDTO");
                if (scheduledVideosDTO != null) {
                    JSONArray jsonvideolist = scheduledVideosDTO.optJSONArray("videoList");
                    if (jsonvideolist == null || jsonvideolist.length() <= 0) {
                        return;
                    }

                    ArrayList<HeaderItem> headerItems = new ArrayList<HeaderItem>();

                    for (int i = 0; i < jsonvideolist.length(); i++) {
                        JSONObject videoInfo = jsonvideolist.optJSONObject(i);
                        HeaderItem item = new HeaderItem();
                        item.category = videoInfo.optString("category");
                        videoInfo.optString("playVV");
                        item.releaseDate = videoInfo.optString("releaseDate");
                        videoInfo.optString("showId");
                        item.showName = videoInfo.optString("showName");
                        item.stage = videoInfo.optString("stage");
                        item.thumb = videoInfo.optString("thumb");
                        item.title = videoInfo.optString("title");
                        item.subTitle = videoInfo.optString("subTitle");
                        item.waistText = videoInfo.optString("waistText");
                        item.type = videoInfo.optString("type");
                        // This flag is later overwritten by updatePreDownFlags during a refresh,
                        // matched on stage.
                        item.preDownFlag = videoInfo.optBoolean("preDownFlag");
                        headerItems.add(item);
                    }

                    if (headerItems.size() > 0) {
                        if (state.request == null) {
                            ScheduledVideoPanel panel = new ScheduledVideoPanel();
                            panel.preDownFlagTitle = scheduledVideosDTO.optString("preDownFlagTitle");
                            scheduledVideosDTO.optString("total");
                            panel.updateNotice = scheduledVideosDTO.optString("updateNotice");
                            panel.headerItems.clear();
                            panel.headerItems.addAll(headerItems);

                            state.request = panel;

                            handler.sendEmptyMessage(20032005);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.error(TAG, ex);
        }
    }

    /**
     * Turns videoItemList into SeriesVideo objects in response order, skipping non-object entries;
     * items with allowedEarlyWatch become PreWatchSeriesVideo. A missing list gives an empty
     * result, and an exception mid-list returns the videos parsed before it, so if the third item
     * fails the first two are kept.
     */
    public final ArrayList<SeriesVideo> parseSeriesVideos2(JSONObject modeljson) {
        ArrayList<SeriesVideo> videos = new ArrayList<SeriesVideo>();

        try {
            if (!modeljson.has("videoItemList")) {
                return videos;
            }

            JSONArray jsonvideolist = modeljson.getJSONArray("videoItemList");
            if (jsonvideolist == null) {
                return videos;
            }

            for (int i = 0; i < jsonvideolist.length(); i++) {
                JSONObject item = jsonvideolist.optJSONObject(i);
                if (item == null) {
                    continue;
                }

                SeriesVideo video;
                if (item.optBoolean("allowedEarlyWatch", false)) {
                    video = new PreWatchSeriesVideo();
                } else {
                    video = new SeriesVideo();
                }
                video.show_videoseq = item.optInt("showVideoSeq");
                video.show_videostage = item.optString("stage");
                video.title = item.optString("title");
                video.img = item.optString("thumbUrl");
                video.videoId = item.optString("vid");
                video.total_pv_fmt = item.optString("subtitle");
                video.traceId = item.optString("traceId");
                video.isOgc = item.optString("isOgc");
                video.ownerId = item.optString("ownerId");
                video.ownerName = item.optString("ownerName");
                video.stage_seq = item.optString("waistText");
                // Without videoFileSizeDTO the size fields are not set here; with it, any absent
                // key reads as 0 from optLong.
                JSONObject videofilesject = item.optJSONObject("videoFileSizeDTO");
                if (videofilesject != null) {
                    video.videoSize = videofilesject.optLong("videoSize");
                    video.videoSizeHD = videofilesject.optLong("videoSizeHD");
                    video.videoSizeHD2 = videofilesject.optLong("videoSizeHD2");
                    video.videoSize1080P = videofilesject.optLong("videoSize1080");
                    video.videoSizeSdrHD2 = videofilesject.optLong("videoSizeSdrHD2");
                    video.videoSizeSdr1080 = videofilesject.optLong("videoSizeSdr1080");
                    video.videoSizeDolby = videofilesject.optLong("videoSizeDolby");
                    video.videoSizeHBR = videofilesject.optLong("videoSizeHBR1080");
                }
                // isDownloadFlagAssigned is set only when a downloadFlag object came with the
                // item.
                JSONObject downloadflag = item.optJSONObject("downloadFlag");
                if (downloadflag != null) {
                    video.newLimit = downloadflag.optString("limit");
                    video.description = downloadflag.optString("description");
                    video.vipDownloadFlag = downloadflag.optString("vipDownloadFlag");
                    video.privateDownloadFlag = downloadflag.optString("privateDownloadFlag");
                    video.passwordDownloadFlag = downloadflag.optString("passwordDownloadFlag");
                    video.subScribeDownloadFlag = downloadflag.optString("subScribeDownloadFlag");
                    video.isDownloadFlagAssigned = true;
                }
                JSONObject markObject = item.optJSONObject("mark");
                if (markObject != null) {
                    // vipMark is 1 when markType equals VIP, or when it equals LIMIT_FREE and
                    // vipDownloadFlag is 1; any other mark gives 0, so LIMIT_FREE with
                    // vipDownloadFlag 0 gives 0. With no mark object vipMark is not set here.
                    video.vipMark = VIP.equals(markObject.optString("markType")) ? "1" : "0";
                    if (LIMIT_FREE.equals(markObject.optString("markType"))) {
                        if (video.vipDownloadFlag != null && video.vipDownloadFlag.equals("1"))
                            video.vipMark = "1";
                    }

                    video.isMonVOD = MON_VOD.equals(markObject.optString("markType"));
                }
                video.cache_state = -2;
                videos.add(video);
            }
        } catch (Exception e) {
            Logger2.debug(TAG, "ParseJson#parseSeriesVideos()", e);
        }
        return videos;
    }

    /**
     * During a refresh, maps each scheduled video's stage to its preDownFlag and copies the flag
     * onto header items of the stored panel with the same stage; header items whose stage is
     * absent keep their flag, and when two entries share a stage the later one wins. The handler
     * is notified only when a panel exists.
     */
    public final void updatePreDownFlags(JSONObject modeljson) {
        try {
            if (modeljson == null || !modeljson.has("scheduledVideosDTO")) {
                return;
            }

            JSONObject scheduledVideosDTO = modeljson.optJSONObject("scheduledVideosDTO");
            if (scheduledVideosDTO != null) {
                JSONArray jsonvideolist = scheduledVideosDTO.optJSONArray("videoList");
                if (jsonvideolist == null || jsonvideolist.length() <= 0) {
                    return;
                }

                HashMap<String, Boolean> preDownFlags = new HashMap<String, Boolean>();

                for (int i = 0; i < jsonvideolist.length(); i++) {
                    JSONObject videoInfo = jsonvideolist.optJSONObject(i);
                    preDownFlags.put(videoInfo.optString("stage"), videoInfo.optBoolean("preDownFlag"));
                }

                if (preDownFlags.size() > 0) {
                    ScheduledVideoPanel scheduledVideoPanel = state.request;
                    if (scheduledVideoPanel != null) {
                        for (HeaderItem item : scheduledVideoPanel.headerItems) {
                            if (preDownFlags.containsKey(item.stage)) {
                                item.preDownFlag = preDownFlags.get(item.stage);
                            }
                        }

                        handler.sendEmptyMessage(20032017);
                    }
                }
            }
        }
        catch (Throwable ex) {
            Logger2.error(TAG, ex);
        }
    }

    /**
     * During a refresh, indexes the response videos by vid and copies the six download-flag fields
     * onto videos already in state.videos with the same vid, marking them assigned. Loaded videos
     * missing from the response are untouched, a duplicate vid keeps the last entry, and the
     * notice goes out whenever at least one item was parsed, even if none matched.
     */
    public final void updateSeriesVideoFlags(JSONObject modeljson) {
        HashMap<String, SeriesVideo> tmpVideos = new HashMap<String, SeriesVideo>();

        if (modeljson == null) {
            return;
        }

        try {
            if (!modeljson.has("videoItemList")) {
                return;
            }

            JSONArray jsonvideolist = modeljson.getJSONArray("videoItemList");
            if (jsonvideolist == null) {
                return;
            }

            for (int i = 0; i < jsonvideolist.length(); i++) {
                JSONObject item = jsonvideolist.optJSONObject(i);
                if (item == null) {
                    continue;
                }

                // Only identity and flag fields are read because these objects serve as lookup
                // entries and are never added to state.videos.
                SeriesVideo video;
                if (item.optBoolean("allowedEarlyWatch", false)) {
                    video = new PreWatchSeriesVideo();
                } else {
                    video = new SeriesVideo();
                }
                video.show_videoseq = item.optInt("showVideoSeq");
                video.show_videostage = item.optString("stage");
                video.title = item.optString("title");
                video.videoId = item.optString("vid");
                JSONObject downloadflag = item.optJSONObject("downloadFlag");
                if (downloadflag != null) {
                    video.newLimit = downloadflag.optString("limit");
                    video.description = downloadflag.optString("description");
                    video.vipDownloadFlag = downloadflag.optString("vipDownloadFlag");
                    video.privateDownloadFlag = downloadflag.optString("privateDownloadFlag");
                    video.passwordDownloadFlag = downloadflag.optString("passwordDownloadFlag");
                    video.subScribeDownloadFlag = downloadflag.optString("subScribeDownloadFlag");
                    video.isDownloadFlagAssigned = true;
                }
                tmpVideos.put(video.videoId, video);
            }

            if (tmpVideos.size() > 0) {
                for (SeriesVideo source : state.videos) {
                    if (tmpVideos.containsKey(source.videoId)) {
                        SeriesVideo dest = tmpVideos.get(source.videoId);
                        if (dest != null) {
                            source.newLimit = dest.newLimit;
                            source.description = dest.description;
                            source.vipDownloadFlag = dest.vipDownloadFlag;
                            source.privateDownloadFlag = dest.privateDownloadFlag;
                            source.passwordDownloadFlag = dest.passwordDownloadFlag;
                            source.subScribeDownloadFlag = dest.subScribeDownloadFlag;
                            source.isDownloadFlagAssigned = true;
                        }
                    }
                }
                handler.sendEmptyMessage(20032016);
            }
        } catch (Throwable ex) {
            Logger2.debug(TAG, "ParseJson#refreshSeriesVideosFlags()", ex);
        }
    }

    private static final String TAG = "MTOPDownloadMixListener";
    /**
     * These mark constants are compared with mark.markType in parseSeriesVideos2.
     */
    private static final String VIP = "VIP";
    private static final String MON_VOD = "MON_VOD";
    private static final String LIMIT_FREE = "限免";
}
