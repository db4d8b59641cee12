/*
 * Handles the result of a favorite insert or remove for one show id. On success it marks the tip
 * as checked and rebinds the tip view on the view's own queue. It also posts a binge-watching
 * result event on the player event bus and schedules the plugin's hide task. On failure it hides
 * the tip through the tips controller.
 */
package app.player.binge;

import android.text.TextUtils;

import app.log3.Logger2;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.HashMap;

public class FavoriteResultListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {
    public final BingeWatchPlugin bingeWatch;
    public final String showId;

    public FavoriteResultListener(BingeWatchPlugin watchPlugin, String show) {
        this.bingeWatch = watchPlugin;
        this.showId = show;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String param, String showId, String msg) {
        boolean debug = Logger2.debugEnabled;
        if (debug) {
            Logger2.debug("pugv_BingeWatchPlugin", "onInsertOrRemoveFavoriteSuccess, showId : " + this.showId);
        }
        BingeWatchPlugin watchPlugin = this.bingeWatch;
        PlayerContext playerContext = watchPlugin.mPlayerContext;
        // The show id given to the constructor is used, not the callback's showId argument.
        String show = this.showId;
        // Nothing changes unless the context, tip data, handler and activity exist and the show id
        // is non-empty.
        if (playerContext != null && watchPlugin.tipsBean != null && watchPlugin.handler != null && playerContext.getActivity() != null
                && !TextUtils.isEmpty(show)) {
            // The flag is set before the runnable is posted, so the rebind sees the checked state.
            watchPlugin.tipsBean.isChecked = true;
            watchPlugin.bingeView.post(new BingeWatchPostRunnable(watchPlugin));
            Event event = new Event("kubus://player/request/player_request_binge_watching_result");
            HashMap<String, Object> map = new HashMap<>();
            map.put("showId", show);
            map.put("binge_watching", Boolean.TRUE);
            event.data = map;
            playerContext.getEventBus().post(event);
            if (debug) {
                Logger2.debug("pugv_BingeWatchPlugin", "post sticky binge watching, show id : " + show);
            }
            // Removing first keeps only one pending hideTask. A repeated success restarts the
            // 2000 ms delay instead of queueing a second run.
            watchPlugin.handler.removeCallbacks(watchPlugin.hideTask);
            watchPlugin.handler.postDelayed(watchPlugin.hideTask, 2000L);
        }
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String showId, String param, String type, String msg, FavoriteProxy.RequestError error) {
        if (Logger2.debugEnabled) {
            Logger2.debug("pugv_BingeWatchPlugin", "onInsertOrRemoveFavoriteFai, showId : " + showId + ", errorCode : " + error.toString());
        }
        // On failure the tip data is left as it is; the tip is hidden only when a controller
        // exists.
        if (this.bingeWatch.tipsController != null) {
            this.bingeWatch.tipsController.hide();
        }
    }
}
