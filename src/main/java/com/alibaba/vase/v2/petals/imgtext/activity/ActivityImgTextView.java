/*
 * View for activity image-text items that dims the whole item to 60% opacity when its state is "2"
 * and restores full opacity otherwise.
 */
package com.alibaba.vase.v2.petals.imgtext.activity;

import android.view.View;

import com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextView;

public class ActivityImgTextView extends CommonImgTextView {
    public ActivityImgTextView(View view) {
        super(view);
    }

    @Override // com.alibaba.vase.v2.petals.imgtext.common.CommonImgTextView
    public void applyState(String str) {
        if ("2".equals(str)) {
            getRenderView().setAlpha(0.6f);
        } else {
            getRenderView().setAlpha(1.0f);
        }
    }
}
