package app.base.usercenter.business.uc.component.history;

import app.core.http.HttpDispatcher;
import app.logging.core.Logger2;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.history.HistoryPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets hdImg on the shown history entries from the HD-cover answer ("results": videoid and
 * img_hd per video) and then lets the grid redraw them.
 */
public class HdImageCallback extends HttpDispatcher.Callback {
    public final HistoryPresenter presenter;
    public final List<PlayHistoryInfo> list;

    public HdImageCallback(HistoryPresenter presenter, List<PlayHistoryInfo> list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public void onThumbsReceived(HttpDispatcher dispatcher) {
        try {
            JSONObject jsonResponse = new JSONObject(dispatcher.getBody());
            if (jsonResponse.has("results")) {
                Map<String, String> map = new HashMap<>();
                JSONArray results = new JSONArray(jsonResponse.getString("results"));
                for (int i = 0; i < results.length(); i++) {
                    JSONObject o = results.getJSONObject(i);
                    map.put(o.getString("videoid"), o.getString("img_hd"));
                }
                for (PlayHistoryInfo info : list) {
                    info.hdImg = map.get(info.videoId);
                }
            }
        } catch (JSONException e) {
            Logger2.error("HistoryPresenter", e);
        }
    }

    @Override
    public void onSuccess(HttpDispatcher dispatcher) {
        if (presenter.mView != null) {
            presenter.mView.notifyDataSetChanged();
        }
    }
}
