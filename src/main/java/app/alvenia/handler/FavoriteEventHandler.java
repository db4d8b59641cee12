/*
 * Adds or cancels a favorite for the item described by an action's JSON arguments, and binds
 * matching click tracking. onAction reads value, type and path and asks ServiceFacade to change
 * the favorite. On success, the callback writes the new state under path with
 * JsonHelper.putBoolean and re-renders the component. On failure it only logs. The component and
 * path live in fields that the asynchronous callback reads later, which is why onDestroy clears
 * them. bindTracking rewrites the spmD tracking key to collection or uncollection from the current
 * state.
 */
package app.alvenia.handler;

import android.util.Log;
import android.view.View;

import c.q0.u2.api.app.favorite.FavoriteCallback;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.gaiax.GaiaX;

import java.util.HashMap;

public class FavoriteEventHandler implements EventHandler {
    /**
     * Kept so the favorite callback can reach the component after onAction returns. Each onAction
     * replaces it and onDestroy clears it.
     */
    public GaiaX.m_2 component;
    /**
     * Path that receives the new favorite state on success. When it is null, the data write is
     * skipped but the component is still re-rendered.
     */
    public String path;

    @Override
    public void onAction(GaiaX.m_2 component, JSONObject args) {
        this.component = component;

        String value = JsonHelper.getString(args, "value");
        String type = JsonHelper.getString(args, "type");
        this.path = JsonHelper.getString(args, "path");

        // state is the current flag, so true means already favorited and this call cancels, while
        // false means it adds.
        boolean addFavorite = !JsonHelper.getBoolean(args, "state");
        // The map holds one entry keyed by type, so at most one of the five IDs below is non-null.
        // For example, type "SHOW" with value "123" sets only show to "123". A type outside these
        // keys leaves all five null.
        HashMap<String, String> favoriteParams = new HashMap<>();
        favoriteParams.put(type, value);
        String scg = favoriteParams.get("SCG");
        String episodeList = favoriteParams.get("EPISODE_LIST");
        String show = favoriteParams.get("SHOW");

        String video = favoriteParams.get("VIDEO");
        String playList = favoriteParams.get("PLAY_LIST");

        // The result arrives through the callback, which reuses addFavorite as the new state to
        // store.
        ServiceFacade.addOrCancelFavorite(component.d,
            addFavorite, scg, episodeList, show, video, playList,
            "MEMBER", true, null,
            new FavoriteCallback() {
                @Override
                public void onAddOrRemoveFavoriteSuccess(String showId, String videoId,
                                                         String playlistId, String src, String subCode) {
                    // The fields are read when the callback runs, not when the request is made.
                    // After onDestroy the component is null and the update is skipped. A later
                    // onAction would swap in its own component and path.
                    if (FavoriteEventHandler.this.component != null) {
                        // 更新 alvenia json 数据
                        if (path != null) {
                            JsonHelper.putBoolean(FavoriteEventHandler.this.component.f, path, addFavorite);
                        }

                        // 收藏成功，更新组件
                        final GaiaX alvenia = GaiaX.a;
                        GaiaX.i().e(FavoriteEventHandler.this.component);
                    }
                }

                @Override
                public void onFavoriteError(String showId, String videoId, String playlistId,
                                            String src, String subCode, String displayMsg, String errorCode) {
                    // Failure only logs the IDs and error details; the component's data and
                    // rendering stay as they were.
                    final StringBuilder sb = new StringBuilder()
                        .append("onAddOrRemoveFavoriteFail() called with: showId = [")
                        .append(showId).
                            append("], videoId = [").
                            append(videoId).
                            append("], playlistId = [").
                            append(playlistId).
                            append("], src = [").
                            append(src).
                            append("], subCode = [").
                            append(subCode).
                            append("], displayMsg = [").
                            append(displayMsg).
                            append("], errorCode = [").
                            append(errorCode).
                            append("]");

                    String log = sb.toString();
                    if (log == null) {
                        log = "";
                    }
                    // log in chunks of at most 1000 characters
                    final int max = 1000;
                    // For a 2500-character message count is 2, giving chunks [0,1000), [1000,2000)
                    // and [2000,2500). The last end is clamped to the length.
                    int count = log.length() / max;
                    for (int i = 0; i <= count; i++) {
                        final int start = max * i;
                        final int end = (max * (i + 1) > log.length()) ? log.length() : max * (i + 1);
                        final String sub = log.substring(start, end);

                        Log.d("[GaiaX][Atom][Collection]", sub);
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        // With these cleared, a favorite callback that arrives late does nothing.
        this.component = null;
        this.path = null;
    }

    @Override
    public void bindTracking(GaiaX.m_2 component, View view, JSONObject args) {
        // The label describes what a click would do: an already collected item (state true)
        // reports uncollection.
        final boolean collected = JsonHelper.getBoolean(args, "state");

        JSONObject statisInfo = JsonHelper.getJSONObject(args, "statisInfo");
        // No tracker is bound when statisInfo has no entries.
        if (statisInfo.isEmpty()) {
            return;
        }
        String spmD = JsonHelper.getStringValue(statisInfo, "spmD");
        JSONObject params;
        // Only the part from the last underscore is kept, underscore included. spmD "fav_2" with
        // state false becomes "collection_2". Without an underscore the value is replaced by the
        // bare label.
        int pos = spmD.lastIndexOf("_");
        if (pos != -1) {
            String spmSuffix = spmD.substring(pos);
            params = JsonHelper.putString(statisInfo, "spmD", collected ? "uncollection" + spmSuffix : "collection" + spmSuffix);
        } else {
            params = JsonHelper.putString(statisInfo, "spmD", collected ? "uncollection" : "collection");
        }

        AbsPresenter.bindAutoTracker(view, AlveNiaBasePresenter.getTrackParamsByReport(params), "all_tracker");
    }
}
