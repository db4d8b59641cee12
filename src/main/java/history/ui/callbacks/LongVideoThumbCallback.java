/*
 * HTTP callback for the long-video HD thumbnail request. When the request starts it ends the
 * fragment's refreshing state. When a response arrives it maps each result's videoid to its img_hd
 * and writes the match into every PlayHistoryInfo in dataList. A failed request is ignored.
 */
package history.ui.callbacks;

import app.core.http.HttpDispatcher;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import com.youku.playhistory.data.PlayHistoryInfo;
import app.logging.core.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongVideoThumbCallback extends HttpDispatcher.Callback {
    public final NewLongVideoFragment fragment;

    public LongVideoThumbCallback(NewLongVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onRequestStart(HttpDispatcher dispatcher) {
        fragment.finishRefreshing();
    }

    @Override
    public void onThumbsReceived(HttpDispatcher dispatcher) {
        try {
            JSONObject jsonResponse = new JSONObject(dispatcher.getBody());
            // Responses without "results" leave the list untouched. The value is read with
            // getString and parsed again, so it may be either a JSON array or a string that holds
            // one.
            if (jsonResponse.has("results")) {
                Map<String, String> map = new HashMap<>();
                JSONArray results = new JSONArray(jsonResponse.getString("results"));
                for (int i = 0; i < results.length(); i++) {
                    JSONObject o = results.getJSONObject(i);
                    // A repeated videoid keeps the last img_hd. A missing key throws JSONException
                    // before the write loop runs, so no row is updated.
                    map.put(o.getString("videoid"), o.getString("img_hd"));
                }

                // Only PlayHistoryInfo rows are touched. A row whose videoId is not in the map has
                // hdImg set to null, replacing any earlier value.
                for (Object item : fragment.dataList) {
                    if (item instanceof PlayHistoryInfo) {
                        ((PlayHistoryInfo) item).hdImg = map.get(((PlayHistoryInfo) item).videoId);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error("HistoryActivity", e);
        }
    }

    @Override
    public void onThumbsFailed(String localizedMessage) {
    }
}
