package app.detail.anthology.adapter;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.service.mtop.MtopClient;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Loads one show's episode plots (the anthology panel's "分集剧情" list) page by page from the
 * gateway and keeps them in items, in page order. The answer is handled on the UI handler, which
 * then tells the listener and the callback.
 */
public class PageLoader implements e_2 {
    /** The gateway call of a show's episode plots (name of this port: the app's own API is unknown). */
    public static final String API_NAME = "mtop.youku.detail.anthology.plot.list";
    public static final int PAGE_SIZE = 20;

    /** Told on the UI thread once a page has loaded or failed. */
    public interface Listener {
        void onPageLoaded(PageLoader loader, boolean success);
    }

    /** One episode of the list: its video, number, title, plot and picture. */
    public static class Episode {
        public String vid;
        public String stage;
        public String title;
        public String desc;
        public String img;
    }

    public final Handler uiHandler;
    public final String showId;
    public final List<Episode> items = new ArrayList<>();
    /** The last page loaded (0 before the first) and the page count and episode count the server gave. */
    public int currentPage;
    public int totalPage;
    public int totalCount;
    /** The page asked for; 0 while no call is running. */
    public int loadingPage;
    public Listener listener;
    public PageLoadCallback callback;

    public PageLoader(Handler uiHandler, String showId) {
        this.uiHandler = uiHandler != null ? uiHandler : new Handler(Looper.getMainLooper());
        this.showId = showId;
    }

    /** Asks for a page of the show; nothing while a page is loading or for a page already loaded. */
    public void loadPage(String showId, int page) {
        if (loadingPage != 0 || page <= currentPage) {
            return;
        }
        loadingPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("showId", showId);
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        MtopClient.request(this, API_NAME, "1.0", false, null, params);
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        final List<Episode> page = new ArrayList<>();
        int pages = -1;
        int count = -1;
        boolean success = response != null && response.isApiSuccess() && response.getDataJsonObject() != null;
        if (success) {
            JSONObject data = response.getDataJsonObject();
            pages = data.optInt("totalPage", -1);
            count = data.optInt("totalCount", -1);
            JSONArray list = data.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject json = list.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                Episode episode = new Episode();
                episode.vid = json.optString("vid", null);
                episode.stage = json.optString("stage", null);
                episode.title = json.optString("title", null);
                episode.desc = json.optString("desc", null);
                episode.img = json.optString("img", null);
                page.add(episode);
            }
        }
        final boolean ok = success;
        final int totalPages = pages;
        final int total = count;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    currentPage = loadingPage;
                    items.addAll(page);
                    totalPage = totalPages >= 0 ? totalPages : (page.size() < PAGE_SIZE ? currentPage : currentPage + 1);
                    totalCount = total >= 0 ? total : items.size();
                }
                loadingPage = 0;
                if (listener != null) {
                    listener.onPageLoaded(PageLoader.this, ok);
                }
                if (callback != null) {
                    callback.onPageLoaded(PageLoader.this, ok);
                }
            }
        });
    }
}
