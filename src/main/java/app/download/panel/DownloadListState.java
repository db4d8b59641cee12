/*
 * Holds the download list's state for the whole process, shared through a lazily created
 * singleton. It keeps the ids being listed (video, show, playlist and language), the paging
 * counters, the Handler that receives results, the layout mode and the source. loadDetailList and
 * loadPage build request parameter maps directly and send them with a DownloadMixListener, while
 * reloadPage goes through DownloadMixRequester. LoadMoreListener reads prevPage and nextPage and
 * moves them.
 */
package app.download.panel;

import android.os.Handler;

import app.common.helpers.MiscUtils;
import app.detail.series.model.ScheduledVideoPanel;
import download.mix.DownloadMixRequester;
import download.mix.listener.DownloadMixListener;
import app.base.device.info.SystemInfo2;

import com.youku.phone.detail.data.SeriesVideo;
import com.youku.request.MtopDownloadMixRequest;

import java.util.HashMap;
import java.util.List;

public class DownloadListState {
    public List<SeriesVideo> videos = MiscUtils.newList();
    public String title = "";
    public String playlistTitle = "";

    public String vid = "";
    public String showId = "";
    public String playlistId = "";
    public String langCode = "";
    public int lastIndexUnused = 0;
    public int order = 1;
    public int pageNo = 1;
    /**
     * prevPage and nextPage are the lowest and highest pages requested so far. LoadMoreListener
     * stops paging backwards at 1 and forwards at lastPage.
     */
    public int prevPage = 1;
    public int nextPage = 1;
    public int pageSize = 100;
    public int lastIndex = 0;
    public int lastPage = 1;
    public Handler handler;
    /**
     * Set to true by loadDetailList and loadPage before sending. LoadMoreListener requests nothing
     * while it is true.
     */
    public boolean loading = false;
    public String source = "detail";
    /**
     * Starts at 2. isListLayout treats 2 and 3 as list layouts, and the adapter uses this value
     * directly as the view type of episode rows.
     */
    public int viewMode = 2;
    // 为true：anchor VideoID, false：非anchor VideoID
    public boolean isAnchorVid = true;

    public ScheduledVideoPanel request;
    /** The panel's look: 1 the banner without side padding. */
    public int uiStyle;
    /** Whether the member banner heads the list (outside the player, first page). */
    public boolean vipHeaderEnabled;

    public static DownloadListState instance = null;

    /**
     * Synchronized, so first calls made at the same time create only one instance.
     */
    public static synchronized DownloadListState getInstance() {
        if (null == instance) {
            instance = new DownloadListState();
        }
        return instance;
    }

    public DownloadListState() {
    }

    // 是否来自播放器
    public boolean isFromPlayer() {
        return "player".equals(source);
    }

    // 视图状态：当前是否是list
    public boolean isListLayout() {
        return (this.viewMode == 2
                || this.viewMode == 3);
    }

    /**
     * Starts a fresh list. It clears the loaded videos and the scheduled panel, marks the request
     * as anchored on vid, and sends the language code, order and page size but no page number.
     */
    public void loadDetailList(String vid, String showId, String playlistId, Handler handler) {
        request = null;
        videos.clear();
        this.vid = vid;
        this.showId = showId;
        this.playlistId = playlistId;
        this.handler = handler;

        isAnchorVid = true;

        DownloadMixRequester.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("system_info", new SystemInfo2().toString());
        params.put("vid", this.vid);
        params.put("is_anchor_vid", Boolean.TRUE);
        params.put("show_id", this.showId);
        params.put("playlist_id", this.playlistId);
        MiscUtils.putStringAndTwoInts(params, "lang_code", langCode, order, "order", pageSize, "page_size");
        params.put("device", "ANDROID");
        params.put("source", source);
        getInstance().loading = true;
        new MtopDownloadMixRequest().doMtopRequest(params, new DownloadMixListener(this.handler, true, true));
    }

    /**
     * Goes back to page 1 through DownloadMixRequester with the current order and page size,
     * passing true at the same flag position as next-page loads. prevPage, nextPage and lastPage
     * are left as they are.
     */
    public void reloadPage(String vid, String showId, String playlistId, Handler handler) {
        this.vid = vid;
        this.showId = showId;
        this.playlistId = playlistId;
        this.handler = handler;

        isAnchorVid = true;

        int order = this.order;
        int pageSize = this.pageSize;
        request = null;
        videos.clear();

        this.vid = vid;
        this.showId = showId;
        this.playlistId = playlistId;
        this.order = order;
        this.pageNo = 1;
        this.pageSize = pageSize;
        this.handler = handler;

        isAnchorVid = true;

        DownloadMixRequester.getInstance().requestMixList(this.vid, this.showId, this.playlistId, this.order, this.pageNo, this.pageSize, this.handler, true, langCode, source);
    }

    /**
     * Requests the given page without anchoring on vid. The argument is sent as page_no, and the
     * pageNo field is not changed.
     */
    public void loadPage(int pageNo) {

        isAnchorVid = false;

        DownloadMixRequester.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("system_info", new SystemInfo2().toString());
        params.put("vid", this.vid);
        params.put("is_anchor_vid", Boolean.FALSE);
        params.put("show_id", this.showId);
        params.put("playlist_id", this.playlistId);
        MiscUtils.putStringAndTwoInts(params, "lang_code", langCode, order, "order", pageNo, "page_no");
        MiscUtils.putIntAndString(pageSize, params, "page_size", "device", "ANDROID");
        params.put("source", source);
        getInstance().loading = true;
        new MtopDownloadMixRequest().doMtopRequest(params, new DownloadMixListener(this.handler, true, false, true));

    }
}
