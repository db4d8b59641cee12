package shared.modules.detail.data;

import android.text.TextUtils;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;
import java.util.Map;

import app.core.service.lookup.TLogReporter;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;

/**
 * Requests a detail page's data before the page asks for it (from a list, on touch), and hands
 * the answer to the page's loader when it does. A page whose data was preloaded, or is still
 * loading, gets it from here instead of requesting it again; each preloaded answer is handed out
 * once.
 */
public class DetailPreLoadManager {

    /** Gets the preloaded answer of a page. */
    public interface PreLoadListener {
        void onPreLoadResponse(IResponse response);
    }

    private static final DetailPreLoadManager INSTANCE = new DetailPreLoadManager();

    private static final class Entry {
        IResponse response;
        PreLoadListener listener;
    }

    private final Map<String, Entry> entries = new HashMap<>();

    public static DetailPreLoadManager getInstance() {
        return INSTANCE;
    }

    private static String keyOf(DetailPageParams params) {
        return params.videoId + "_" + params.showId + "_" + params.playMode;
    }

    /** Starts loading the page's data, unless it is loaded or loading already. */
    public void preRequest(DetailPageParams params) {
        if (params == null || (TextUtils.isEmpty(params.videoId) && TextUtils.isEmpty(params.showId))) {
            return;
        }
        final String key = keyOf(params);
        synchronized (this) {
            if (entries.containsKey(key)) {
                return;
            }
            entries.put(key, new Entry());
        }
        HashMap<String, Object> extra = new HashMap<>(1);
        extra.put("scene", "page");
        IRequest request = new DetailPageDataRequestBuilder(params).build(extra);
        RequestManager.getInstance().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                onPreRequestResponse(key, response);
            }
        });
    }

    private void onPreRequestResponse(String key, IResponse response) {
        PreLoadListener listener;
        synchronized (this) {
            Entry entry = entries.get(key);
            if (entry == null) {
                return;
            }
            if (entry.listener == null) {
                // Kept for the page that asks next; a failed answer is dropped.
                if (response != null && response.isSuccess()) {
                    entry.response = response;
                } else {
                    entries.remove(key);
                }
                return;
            }
            entries.remove(key);
            listener = entry.listener;
        }
        listener.onPreLoadResponse(response);
    }

    /**
     * True when the page's data was preloaded or is loading: the listener then gets it (now, or
     * when it arrives) and the page must not request it itself. reportPf counts the hit in the
     * page's performance statistics.
     */
    public boolean preLoad(DetailPageParams params, PreLoadListener listener, boolean reportPf) {
        if (params == null || listener == null) {
            return false;
        }
        IResponse ready;
        synchronized (this) {
            Entry entry = entries.get(keyOf(params));
            if (entry == null || entry.listener != null) {
                return false;
            }
            if (entry.response == null) {
                entry.listener = listener;
                ready = null;
            } else {
                entries.remove(keyOf(params));
                ready = entry.response;
            }
        }
        if (reportPf) {
            TLogReporter.getDetailTrackService().track("page_cms_preload_hit");
        }
        if (ready != null) {
            listener.onPreLoadResponse(ready);
        }
        return true;
    }
}
