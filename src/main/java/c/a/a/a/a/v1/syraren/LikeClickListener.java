/*
 * Handles a tap on a card's like control. With no network it only shows a toast. Otherwise, when
 * the model carries like data, it reports the click and sends a request that flips the current
 * like state. The result goes to LikeAnimationAction along with the state read before the tap.
 */
package c.a.a.a.a.v1.syraren;

import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.service.api.ui.ToastUtil2;
import app.core.device.api.util.DeviceUtils;
import app.core.arch.report.ReportUtils;
import app.discover.util.DiscoverUtil;
import app.feed.util2.FeedUtils;
import app.like.LikeRequest;

import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.HashMap;

public class LikeClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;

    public LikeClickListener(SyraRenPresenter syraRenPresenter) {
        this.presenter = syraRenPresenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SyraRenPresenter syraRenPresenter = this.presenter;
        if (!DeviceUtils.isNetworkConnected()) {
            ToastUtil2.showToast(R.string.tips_no_network);
        } else if (syraRenPresenter.mModel.getLike() != null) {
            // This is the state before the tap; the report suffix, the requested state and the
            // animation action all derive from it.
            boolean isLike = syraRenPresenter.mModel.getLike().isLike;
            try {
                ReportExtend completeReportExtend = DebugModule.completeReportExtend(DebugModule.getActionReportExtend((BasicItemValue) syraRenPresenter.mData.getProperty()));
                ReportExtend reportExtend = (ReportExtend) completeReportExtend.clone();
                // The suffix goes onto the object returned by clone, not onto
                // completeReportExtend; for example, a liked item reports spm + "_unlike".
                reportExtend.spm = completeReportExtend.spm + (isLike ? "_unlike" : "_like");
                ServiceFacade.utControlClick(reportExtend.pageName, reportExtend.arg1, ReportUtils.buildReportParams(reportExtend, new HashMap<>()));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            LikeRequest likeRequest = new LikeRequest();
            likeRequest.id = FeedUtils.getItemVidValue(syraRenPresenter.mData);
            likeRequest.targetType = 1;
            likeRequest.userId = DiscoverUtil.getUserIdOrDefault();
            // Requests the opposite of the current state: isLike false sends true.
            DiscoverUtil.sendPraise(likeRequest, DebugModule.getLikeParams(syraRenPresenter.mData), !isLike, new LikeAnimationAction(syraRenPresenter, isLike));
        }
    }
}
