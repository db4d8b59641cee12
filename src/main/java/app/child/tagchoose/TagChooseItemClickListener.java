/*
 * Sends a page-track event for each tap on an interest tag. The event is built from the model
 * action's report, with spmD set to zj1_ plus the 1-based position and the presenter's track info
 * appended. Nothing is sent when the model has no action.
 */
package app.child.tagchoose;

import android.view.View;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.tagchoose.TagChooseModel;
import com.alibaba.vase.v2.petals.child.tagchoose.TagChoosePresenter;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.widget.flowlayout.FlowLayout;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;

/**
 * Tag-click handler for the interest-tag selector.
 *
 * On tap, sends a tracking event with the model's [Action] report,
 * with the 1-based position appended to spmD. Returns `false`.
 */
public class TagChooseItemClickListener implements TagFlowLayout.OnTagClickListener {

    public final TagChoosePresenter presenter;

    public TagChooseItemClickListener(TagChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        Action action = this.presenter.mModel.action;
        if (action != null) {
            // Position is zero-based, so the first tag gives zj1_1, matching the exposure spmD
            // built by TagChooseTagAdapter.
            ReportExtend withSpmD = AppUtils2.withSpmD(action.report, MiscUtils.newBuilder("zj1_").append(position + 1).toString(), true);
            // A null report result skips the track-info merge but is still passed to
            // sendPageTrack.
            if (withSpmD != null) {
                withSpmD.trackInfo = this.presenter.appendTrackInfo(withSpmD.trackInfo);
            }
            AppUtils2.sendPageTrack(withSpmD, null);
        }
        return false;
    }
}
