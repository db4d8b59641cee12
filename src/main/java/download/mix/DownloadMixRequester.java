/*
 * Builds the parameter map for one page of a download mix list, marks the shared DownloadListState
 * as loading, and sends the request through an Mtop request whose DownloadMixListener fills that
 * state and reports to the caller's Handler.
 */
package download.mix;

import android.os.Handler;

import app.base.device.info.SystemInfo2;
import app.download.panel.DownloadListState;
import download.mix.listener.DownloadMixListener;
import app.common.helpers.MiscUtils;

import com.youku.request.MtopDownloadMixRequest;

import java.util.HashMap;

public class DownloadMixRequester {

    public static volatile DownloadMixRequester instance = null;

    /**
     * Lazily creates the shared requester with double-checked locking; the volatile field makes
     * the built instance visible to other threads.
     */
    public static DownloadMixRequester getInstance() {
        if (instance == null) {
            synchronized (DownloadMixRequester.class) {
                if (instance == null) {
                    instance = new DownloadMixRequester();
                }
            }
        }

        return instance;
    }

    public void requestMixList(String vid, String showId, String playListId, int pageNo, int order,
                               int pageSize, Handler handler, boolean appendToEnd, String from, String seq) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("system_info", new SystemInfo2().toString());

        parameters.put("vid", vid);
        parameters.put("is_anchor_vid", Boolean.FALSE);

        parameters.put("show_id", showId);

        parameters.put("playlist_id", playListId);

        MiscUtils.putStringAndTwoInts(parameters,
            "lang_code", from,
            pageNo,
            "order", order,
            "page_no");

        MiscUtils.putIntAndString(pageSize,
            parameters,
            "page_size",
            "device",  "ANDROID");

        parameters.put("source", seq);

        // Loading is raised before the request goes out and the listener created below lowers it
        // when it handles the response; appendToEnd decides whether the page lands after or before
        // the videos already loaded.
        DownloadListState state = DownloadListState.getInstance();
        state.loading = true;

        MtopDownloadMixRequest request = new MtopDownloadMixRequest();
        request.doMtopRequest(parameters, new DownloadMixListener(handler, appendToEnd));
    }
}
