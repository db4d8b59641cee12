/*
 * Handles a tap on a feed card's favorite control. It reads the item's favor data, sends a click
 * statistic whose spm marks the intended action, then asks FavoriteManager to add or cancel the
 * favorite. The result goes to a FavoriteAddListener built with the presenter, the same FavorDTO
 * and the state before the tap, so the card can be updated once the request answers.
 */
package c.a.a.a.a.v1.syraren;

import android.view.View;

import app.core.arch.report.ReportUtils;
import app.stats.StatsReporter;
import app.core.net.util.NetworkUtils;
import app.core.ui.api.toast.ToastUtil;

import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.phone.favorite.manager.FavoriteManager;

import java.util.HashMap;

public class FavorClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;

    public FavorClickListener(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override
    public void onClick(View view) {
        ReportExtend reportExtend;
        FeedItemValue feedItemValue;
        FavorDTO favorDTO;
        // Nothing happens unless the presenter's data holds a FeedItemValue with a favor entry; a
        // missing entry means the tap is silently ignored.
        if (this.presenter.mData != null && (this.presenter.mData.getProperty() instanceof FeedItemValue) && (feedItemValue = (FeedItemValue) this.presenter.mData.getProperty()) != null && feedItemValue.favor != null) {
            // An offline tap shows a toast and stops before any statistic or request is sent.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.showToast(R.string.tips_no_network);
                return;
            }
            favorDTO = feedItemValue.favor;
            // isFavor is the state before the tap; the request below asks for its opposite.
            final boolean isFavor = favorDTO.isFavor;
            String showId = null;
            String videoId = null;
            String playlistId = null;
            // The type decides which id slot gets favorDTO.id. SHOW, VIDEO and PLAYLIST fill their
            // own slot, and TRACK_SHOW fills none. Any other type, including a null type, is
            // treated as a video.
            if ("SHOW".equals(favorDTO.type)) {
                showId = favorDTO.id;
            } else if ("VIDEO".equals(favorDTO.type)) {
                videoId = favorDTO.id;
            } else if ("PLAYLIST".equals(favorDTO.type)) {
                playlistId = favorDTO.id;
            } else if (!"TRACK_SHOW".equals(favorDTO.type)) {
                videoId = favorDTO.id;
            }
            // Reporting sits in its own try, so a failure there, such as a null report extend, is
            // only printed and the favorite request below still runs.
            try {
                reportExtend = DebugModule.getActionReportExtend((BasicItemValue) this.presenter.mData.getProperty());
                ReportExtend clonedExtend = (ReportExtend) reportExtend.clone();
                StringBuilder sb = new StringBuilder();
                sb.append(reportExtend.spm);
                // The suffix names the action about to happen: an item that is already favorited
                // gets "_unfavorite", and one that is not gets "_favorite".
                sb.append(isFavor ? "_unfavorite" : "_favorite");
                clonedExtend.spm = sb.toString();
                StatsReporter.sendClickEvent(clonedExtend.pageName, clonedExtend.arg1, ReportUtils.buildReportParams(clonedExtend, new HashMap()));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The manager is built from the page context's activity and called with the fixed
            // "DISCOV" value. The first argument is the requested state, for example true when the
            // item was not yet favorited.
            FavoriteManager.getInstance(this.presenter.mData.getPageContext().getActivity()).addOrCancelFavorite(!isFavor, showId, videoId, playlistId, "DISCOV", new FavoriteAddListener(this.presenter, favorDTO, isFavor));
        }
    }
}
