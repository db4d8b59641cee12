/*
 * Handles a tap on a feed card's watch toggle for a tracked show. It reads the item's trackShow
 * entry, reports a click whose spm marks watching or cancelling, then calls FavoriteProxy to add
 * or cancel. The result goes to a FavoriteInsertListener holding the presenter, the same FavorDTO
 * and the state before the tap.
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
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.HashMap;

public class LegacyFavorClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;

    public LegacyFavorClickListener(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override
    public void onClick(View view) {
        ReportExtend reportExtend;
        FeedItemValue feedItemValue;
        FavorDTO favorDTO;
        // This path reads feedItemValue.trackShow rather than favor; without a trackShow entry the
        // tap is ignored.
        if (this.presenter.mData != null && (this.presenter.mData.getProperty() instanceof FeedItemValue) && (feedItemValue = (FeedItemValue) this.presenter.mData.getProperty()) != null && feedItemValue.trackShow != null) {
            // An offline tap only shows a toast; nothing is reported or requested.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.showToast(R.string.tips_no_network);
                return;
            }
            favorDTO = feedItemValue.trackShow;
            final boolean isFavor = favorDTO.isFavor;
            // The id and type are passed through unchanged, unlike the favor path, which sorts ids
            // into slots by type.
            String id = favorDTO.id;
            final String type = favorDTO.type;
            try {
                reportExtend = DebugModule.getActionReportExtend((BasicItemValue) this.presenter.mData.getProperty());
                ReportExtend clonedExtend = (ReportExtend) reportExtend.clone();
                StringBuilder sb = new StringBuilder();
                sb.append(reportExtend.spm);
                // When isFavor is true the tap will cancel, so the suffix is "_cancelwatching";
                // otherwise it is "_watching".
                sb.append(isFavor ? "_cancelwatching" : "_watching");
                clonedExtend.spm = sb.toString();
                StatsReporter.sendClickEvent(clonedExtend.pageName, clonedExtend.arg1, ReportUtils.buildReportParams(clonedExtend, new HashMap()));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // The context comes from the presenter's render view, not from the page's activity.
            // The first argument is the requested state, which is the opposite of isFavor.
            FavoriteProxy.getInstance(this.presenter.mView.getRenderView().getContext()).addOrCancelFavorite(!isFavor, id, type, null, new FavoriteInsertListener(this.presenter, favorDTO, isFavor));
        }
    }
}
