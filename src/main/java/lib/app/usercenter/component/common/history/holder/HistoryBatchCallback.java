package lib.app.usercenter.component.common.history.holder;

import app.core.http.HttpDispatcher;
import app.logging.core.Logger2;

import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.business.uc.component.normalhistory.NormalHistoryPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets hdImg on the shown history entries from the HD-cover answer ("results": videoid and
 * img_hd per video) and then lets the card redraw them.
 */
public class HistoryBatchCallback extends HttpDispatcher.Callback {
    public final NormalHistoryPresenter presenter;
    public final List list;

    public HistoryBatchCallback(NormalHistoryPresenter presenter, List list) {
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
                for (Object item : list) {
                    if (item instanceof PlayHistoryInfo) {
                        ((PlayHistoryInfo) item).hdImg = map.get(((PlayHistoryInfo) item).videoId);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error("NormalHistoryPresenter", e);
        }
    }

    @Override
    public void onSuccess(HttpDispatcher dispatcher) {
        if (presenter.mView != null) {
            presenter.mView.notifyDataSetChanged();
        }
    }
}
