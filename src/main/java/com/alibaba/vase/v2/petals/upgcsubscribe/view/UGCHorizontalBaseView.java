/*
 * Supplies the horizontal row's item spacing as the vase_feed_horizontal_base_gap dimension in
 * pixels, the same gap that UPGCSubscribeScrollEView uses to size its two-across cards.
 */
package com.alibaba.vase.v2.petals.upgcsubscribe.view;

import android.view.View;

import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;

public class UGCHorizontalBaseView extends HorizontalBaseView {
    public UGCHorizontalBaseView(View view) {
        super(view);
    }

    @Override // com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView
    public int getItemSpace() {
        return this.renderView.getResources().getDimensionPixelSize(R.dimen.vase_feed_horizontal_base_gap);
    }
}
