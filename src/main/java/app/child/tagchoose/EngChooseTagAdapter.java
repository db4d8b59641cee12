/*
 * Builds one tag TextView per English level entry for the presenter's tag flow layout. Each view
 * is inflated from the shared tag layout, given an 8 dp right margin, labelled with the entry's
 * desc and given a selector background. It is bound to exposure tracking when the model's
 * keywordAction carries a report. The presenter's view and model must be set before the layout
 * asks for views.
 */
package app.child.tagchoose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.phone.child.widget.flowlayout.TagAdapter;
import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.tagchoose.EngChooseModel;
import com.alibaba.vase.v2.petals.child.tagchoose.EngChoosePresenter;
import com.alibaba.vase.v2.petals.child.tagchoose.EngChooseView;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.guide.dto.EngCfgDTO;
import com.youku.phone.child.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * Adapter for English level selection tags.
 *
 * Inflates [R.layout.baby_info_tag_text] (same layout used by
 * [TagChooseTagAdapter]) for each [EngCfgDTO] item.
 *
 * Per-item exposure tracking is bound if [EngChooseModel.tagAction]
 * has a report; the spmD is appended with the item's `id`.
 */
public class EngChooseTagAdapter extends TagAdapter {

    public final EngChoosePresenter presenter;

    public EngChooseTagAdapter(EngChoosePresenter presenter, List list) {
        super(list);
        this.presenter = presenter;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, Object item) {
        EngCfgDTO engCfgDTO = (EngCfgDTO) item;
        // The view is inflated against tagFlowLayout without attaching, so it gets layout params
        // of that parent's type while the flow layout adds the view itself.
        TextView textView = (TextView) LayoutInflater.from(presenter.mView.getRenderView().getContext())
                .inflate(R.layout.baby_info_tag_text, this.presenter.mView.tagFlowLayout, false);
        ViewGroup.LayoutParams layoutParamsGenerateLayoutParams = textView.getLayoutParams();
        // Only margin-capable params get the spacing; other param types leave the tag without a
        // gap.
        if (layoutParamsGenerateLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParamsGenerateLayoutParams).rightMargin = AppUtils2.dpToPx(8.0f);
        }
        textView.setText(engCfgDTO.desc);
        textView.setBackgroundResource(R.drawable.child_en_tag_selector_bg);
        Action action = this.presenter.mModel.keywordAction;
        if (action != null) {
            ReportExtend reportExtend = action.report;
            if (reportExtend != null) {
                // Exposure uses the report with its spmD extended by the item's id through an
                // underscore, for example tab and id 3 giving tab_3. No click handler is bound
                // here.
                AppUtils2.bindOnlyExposeTracker(textView, AppUtils2.withSpmD(reportExtend, MiscUtils.joinToBuilder(reportExtend.spmD, "_").append(engCfgDTO.id).toString(), true), null);
            }
        }
        return textView;
    }
}
