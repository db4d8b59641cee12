/*
 * Builds one tag TextView per interest label for the presenter's tag layout. Each view is inflated
 * from the shared tag layout and given an 8 dp right margin. It is then bound to exposure tracking
 * from the model action's report, using a 1-based zj1_ spmD and the presenter's track info, before
 * the label text is set. Views are built on demand by the flow layout, so the presenter's view and
 * model must already be set.
 */
package app.child.tagchoose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.phone.child.widget.flowlayout.TagAdapter;
import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.tagchoose.TagChooseModel;
import com.alibaba.vase.v2.petals.child.tagchoose.TagChoosePresenter;
import com.alibaba.vase.v2.petals.child.tagchoose.TagChooseView;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * Adapter for the interest-tag selection flow layout.
 *
 * Inflates [R.layout.baby_info_tag_text] (same layout used by
 * [EngChooseTagAdapter]) for each String tag label.
 *
 * Each tag view:
 * - Gets a right-margin of 8 dp.
 * - Has its exposure tracked via [AppUtils2.bindOnlyExposeTracker]
 *   using the presenter's [TagChooseModel.action] with a 1-based spmD.
 */
public class TagChooseTagAdapter extends TagAdapter {

    public final TagChoosePresenter presenter;

    public TagChooseTagAdapter(TagChoosePresenter presenter, List list) {
        super(list);
        this.presenter = presenter;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, Object obj) {
        String tagText = (String) obj;
        TextView textView = (TextView) LayoutInflater.from(presenter.mView.getRenderView().getContext())
                .inflate(R.layout.baby_info_tag_text, this.presenter.mView.tagLayout, false);
        ViewGroup.LayoutParams layoutParamsGenerateLayoutParams = textView.getLayoutParams();
        if (layoutParamsGenerateLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParamsGenerateLayoutParams).rightMargin = AppUtils2.dpToPx(8.0f);
        }
        Action action = this.presenter.mModel.action;
        if (action != null) {
            // Example: position 0 gives spmD zj1_1 and position 4 gives zj1_5, the same values
            // TagChooseItemClickListener sends on tap.
            ReportExtend withSpmD = AppUtils2.withSpmD(action.report, MiscUtils.newBuilder("zj1_").append(position + 1).toString(), true);
            if (withSpmD != null) {
                withSpmD.trackInfo = this.presenter.appendTrackInfo(withSpmD.trackInfo);
            }
            // Only exposure is bound here; taps are tracked separately by
            // TagChooseItemClickListener.
            AppUtils2.bindOnlyExposeTracker(textView, withSpmD, null);
        }
        textView.setText(tagText);
        return textView;
    }
}
