/*
 * Holds the image view and the margin and column-spacing pixel sizes that ImgPresenter uses in its
 * width formula. It gives the root view a stroke background built from a light gray color and the
 * secondary medium radius.
 */
package com.alibaba.vase.v2.petals.baby.childimagecommon;

import android.graphics.Color;
import android.view.View;

import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;

public class ImgView extends CView<ImgPresenter> {
    public int columnSpacing;
    public TUrlImageView imageView;
    public int marginLeft;

    public ImgView(View view) {
        super(view);
        this.imageView = (TUrlImageView) view.findViewById(R.id.iv_image);
        view.setBackground(EvneLorUtils.createStrokeDrawable(0, Color.parseColor("#EDEDED"), 1, DimenUtils.getDimensionPixelSize(R.dimen.radius_secondary_medium), 255));
        // Read once at construction, so a later resource change does not affect views already
        // built.
        this.marginLeft = DimenUtils.getDimensionPixelSize(R.dimen.youku_margin_left);
        this.columnSpacing = DimenUtils.getDimensionPixelSize(R.dimen.youku_column_spacing);
    }

    @Override
    public int res() {
        // Layout resource that must contain iv_image for the constructor lookup.
        return R.layout.vase_child_baby_common_imgview;
    }
}
