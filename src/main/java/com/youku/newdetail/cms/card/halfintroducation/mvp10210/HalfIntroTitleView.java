/*
 * Pins the root view of the half-screen intro title card to a fixed height of 163 dp when it has
 * layout params.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10210;

import android.view.View;

import detail.util.DetailUtil;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView;

public class HalfIntroTitleView extends AlveNiaCommonView {
    public HalfIntroTitleView(View view) {
        super(view);
        //设置固定高度
        if (view != null && view.getLayoutParams()!=null) {
            view.getLayoutParams().height = DetailUtil.dpToPxDefault(163);
        }
    }
}
