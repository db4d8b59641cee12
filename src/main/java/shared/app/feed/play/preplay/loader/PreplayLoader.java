package shared.app.feed.play.preplay.loader;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import c.q0.g4.util.AppUtils2;
import preload.axp.AxpPreloadManager;
import preload3.PreloadService;

/**
 * Prepares the first video of a feed response for play while the page is still being built:
 * the preload service switches to it, and the callback hears which video it is.
 */
public class PreplayLoader {

    /** Told of the video chosen for preplay. */
    public interface Callback {
        void onPreplay(String vid, JSONObject data);
    }

    public final PreloadService preloadService;
    public Callback callback;

    /** A null service means the app's preload service. */
    public PreplayLoader(PreloadService preloadService) {
        this.preloadService = preloadService != null ? preloadService : AxpPreloadManager.getInstance();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Picks the first level-3 node with a preview video and preplays it. */
    public void load(IResponse response) {
        JSONObject level1 = response != null ? AppUtils2.findNodeAtLevel(response.getJsonObject(), 1) : null;
        JSONArray nodes = level1 != null ? level1.getJSONArray("nodes") : null;
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject item = AppUtils2.findNodeAtLevel(nodes.getJSONObject(i), 3);
            JSONObject data = item != null ? item.getJSONObject("data") : null;
            JSONObject preview = data != null ? data.getJSONObject("preview") : null;
            String vid = preview != null ? preview.getString("vid") : null;
            if (vid != null && !vid.isEmpty()) {
                if (preloadService instanceof AxpPreloadManager) {
                    ((AxpPreloadManager) preloadService).onSourceChanged(vid, true);
                }
                if (callback != null) {
                    callback.onPreplay(vid, data);
                }
                return;
            }
        }
    }
}
