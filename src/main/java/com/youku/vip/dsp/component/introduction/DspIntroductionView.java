/*
 * Looks up the expandable text view once from the inflated layout. The presenter then writes into
 * that field directly.
 */
package com.youku.vip.dsp.component.introduction;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.vip.dsp.widget.ExpandableTextView;

public class DspIntroductionView extends AbsView<DspIntroductionPresenter> {

    public ExpandableTextView expandableTextView;

    public DspIntroductionView(View view) {
        super(view);
        this.expandableTextView = (ExpandableTextView) view.findViewById(R.id.dsp_expandable_text_view);
    }
}
