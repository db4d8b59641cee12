/*
 * Handles the favorite button of the feedback layout for the item in the static
 * AdStatsReporter.currentItem. A follow entry (trackShow) is checked before a collect entry
 * (favor). Each path checks the network, reports the click and then asks its favorite service to
 * flip the current state. FavoriteProxyCallback or FavoriteManagerCallback applies the reply to
 * the DTO, the text view and the popup. Only the follow path passes on the FavoriteCallback.
 */
package app.feedback;

import android.view.View;
import android.widget.TextView;

import app.core.arch.report.ReportUtils;
import app.login.feed.adornment.listener.FavStateCallback;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.vase.stats.report.item.click.AdStatsReporter;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.phone.favorite.manager.FavoriteManager;
import com.youku.phone.favorite.manager.FavoriteProxy;
import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

import java.util.HashMap;
import java.util.Map;

public final class FavoriteClickListener implements FeedbackLayout.OnFavClickListener {

    public final FavoriteCallback callback;

    public FavoriteClickListener(FavoriteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFavClick(View view, FavStateCallback pop) {
        // Nothing happens for a null or non-TextView view, or when no current item exists; the
        // view is passed on as the TextView that the result callbacks redraw.
        if (view != null && view instanceof TextView) {
            TextView favoriteView = (TextView)view;

            if (AdStatsReporter.currentItem != null
                    && AdStatsReporter.currentItem.trackShow != null) {
                FavorDTO dto = AdStatsReporter.currentItem.trackShow;
                // Without a network a toast is shown, and no report or request is made.
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                    return;
                }

                // filter is the state before the click; the request asks for its opposite.
                boolean filter = dto.isFavor;
                String favoriteId = dto.id;
                String type = dto.type;

                // Report failures are caught, so the favorite request below still goes out.
                try {
                    ReportExtend extend = DebugModule.getActionReportExtend(AdStatsReporter.currentItem);
                    extend = DebugModule.completeReportExtend(extend);

                    ReportExtend clickExtend = (ReportExtend) extend.clone();
                    // Example: spm a.b.c.d on an item that is already followed becomes
                    // a.b.c.d_cancelwatching; an unfollowed item gets a.b.c.d_watching.
                    clickExtend.spm = extend.spm + (filter ? "_cancelwatching" : "_watching");

                    Map params = new HashMap();
                    params = ReportUtils.buildReportParams(clickExtend, params);
                    ServiceFacade.utControlClick(clickExtend.pageName, clickExtend.arg1, params);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                AdStatsReporter.reportClick(AdStatsReporter.currentItem, !filter ? "Negative_trackshow" : "Negative_trackshow_cancel", 19999);

                // The callback gets the pre-click state, so it can restore that state on failure
                // or invert it on success.
                FavoriteProxy.getInstance(favoriteView.getContext()).addOrCancelFavorite(!filter, favoriteId, type, null, new FavoriteProxyCallback(favoriteView, dto, filter, pop, callback));
            } else if (AdStatsReporter.currentItem != null
                    && AdStatsReporter.currentItem.favor != null) {
                FavorDTO dto = AdStatsReporter.currentItem.favor;
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                    return;
                }
                AdStatsReporter.reportClick(AdStatsReporter.currentItem, !dto.isFavor ? "Negative_collect" : "Negative_collect_cancel", 19999);
                String showId = null;
                String videoId = null;
                String listId = null;

                // Exactly one of the three ids is set from the DTO type; an unrecognized type is
                // sent as a video id.
                if ("SHOW".equals(dto.type)) {
                    showId = dto.id;
                } else if ("VIDEO".equals(dto.type)) {
                    videoId = dto.id;
                } else if ("PLAYLIST".equals(dto.type)) {
                    listId = dto.id;
                } else {
                    videoId = dto.id;
                }
                FavoriteManager.getInstance(favoriteView.getContext()).addOrCancelFavorite(!dto.isFavor, showId, videoId, listId, "DISCOV", new FavoriteManagerCallback(favoriteView, dto.isFavor, dto, pop));
            }
        }
    }
}
