/*
 * Handles taps on a SyraRen card's follow area. Depending on the current follow state and which
 * part was tapped, it either hands the tap to the presenter's followed-click handling, or reports
 * a subscribe click and toggles the follow through followHelper. FollowCallback receives the
 * presenter and the click type to handle the toggle's result.
 */
package c.a.a.a.a.v1.syraren;

import android.view.View;

import app.core.arch.report.ReportUtils;
import app.stats.StatsReporter;
import lib.core.util.ClickEntry;

import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.HashMap;

public class SubscribeClickListener implements View.OnClickListener {
    public final SyraRenPresenter presenter;
    /**
     * Its second element holds the ClickType that tells which part of the block was tapped; any
     * other object there fails the cast in onClick.
     */
    public final ClickEntry clickData;

    public SubscribeClickListener(SyraRenPresenter syraRenPresenter, ClickEntry clickEntry) {
        this.presenter = syraRenPresenter;
        this.clickData = clickEntry;
    }

    @Override
    public void onClick(View view) {
        ReportExtend reportExtend;
        SyraRenPresenter syraRenPresenter = this.presenter;
        final AbstractSubInfoBlock.PreRendersHolder.ClickType clickType = (AbstractSubInfoBlock.PreRendersHolder.ClickType) this.clickData.second;
        // Without follow data in the model the tap is ignored.
        if (syraRenPresenter.mModel.getFollow() != null) {
            // Already followed and not clicked on the follow button: no follow toggle
            if (syraRenPresenter.mModel.getFollow().isFollow && clickType != AbstractSubInfoBlock.PreRendersHolder.ClickType.FOLLOW_BTN) {
                syraRenPresenter.handleFollowedClick();
                return;
            }
            // For example, a card that is not followed reports "_sub" and toggles whatever part
            // was tapped. A followed card tapped on FOLLOW_BTN reports "_unsub" and toggles. A
            // reporting failure is printed and the toggle still runs.
            try {
                reportExtend = DebugModule.getActionReportExtend((BasicItemValue) syraRenPresenter.mData.getProperty());
                ReportExtend clonedExtend = (ReportExtend) reportExtend.clone();
                StringBuilder sb = new StringBuilder();
                sb.append(reportExtend.spm);
                sb.append(syraRenPresenter.mModel.getFollow().isFollow ? "_unsub" : "_sub");
                String spm = sb.toString();
                clonedExtend.spm = spm;
                StatsReporter.sendClickEvent(clonedExtend.pageName, clonedExtend.arg1, ReportUtils.buildReportParams(clonedExtend, new HashMap()));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            syraRenPresenter.followHelper.toggleFollow(new FollowCallback(syraRenPresenter, clickType));
        }
    }
}
