/*
 * Implements ImageLoader.Callback for HeaderV2View.setHeaderBackground. It keeps the owner view,
 * the source bitmap, its color and forceShow, and posts a HeaderBgCutTask with the cut images onto
 * the owner's render view.
 */
package com.youku.usercenter.business.uc.component.headerv2;

import android.graphics.Bitmap;

import app.core.usercenter.ui.common.header.bg.ImageLoader;

import java.util.List;

public class BitmapCutCallback implements ImageLoader.Callback {
    public final String backgroundColor;
    public final Bitmap bitmap;
    public final boolean forceShow;
    public final HeaderV2View owner;

    public BitmapCutCallback(HeaderV2View headerV2View, boolean forceShow, Bitmap bitmap, String backgroundColor) {
        this.owner = headerV2View;
        this.forceShow = forceShow;
        this.bitmap = bitmap;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onImagesCut(List<Bitmap> list) {
        // With no render view the cut images are dropped, so no background is shown and no event
        // is sent.
        if (this.owner.getRenderView() != null) {
            this.owner.getRenderView().post(new HeaderBgCutTask(this, list));
        }
    }
}
