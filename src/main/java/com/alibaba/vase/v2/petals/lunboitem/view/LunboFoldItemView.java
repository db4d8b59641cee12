/*
 * Carousel item that behaves like its parent but rounds the corners of its render view with the
 * standard image corner radius.
 */
package com.alibaba.vase.v2.petals.lunboitem.view;

import android.view.View;

import app.core.resource.util.DimenUtils;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;

public class LunboFoldItemView extends LunboItemView {
    public LunboFoldItemView(View view) {
        super(view);
        ViewUtils.setCornerRadius(getRenderView(), DimenUtils.getDimenPxFromContext(getRenderView().getContext(), R.dimen.yk_img_round_radius));
    }
}
