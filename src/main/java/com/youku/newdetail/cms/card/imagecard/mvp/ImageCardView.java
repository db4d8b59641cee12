/*
 * Holds the image card's image view, found by id in the given view, and gives it to the presenter
 * together with the render view's context and resources. On tablets the constructor also sets the
 * image's left and right margins from detail-page values. On other devices the layout's own
 * margins stay.
 */
package com.youku.newdetail.cms.card.imagecard.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.ui.view.AspectTUrlImageView;

import detail.util.DetailUtil;

public class ImageCardView extends AbsView<IImageCardContract$Presenter> implements IImageCardContract$View<IImageCardContract$Presenter> {
    private AspectTUrlImageView mAspectTUrlImageView;

    public ImageCardView(View view) {
        super(view);
        this.mAspectTUrlImageView = (AspectTUrlImageView) view.findViewById(R.id.img_id);
        updateLeftRightMargin();
    }

    private int holdViewLayoutId() {
        return R.layout.image_card_ly;
    }

    private void updateLeftRightMargin() {
        // The cast requires the image's layout params to support margins. The null check covers a
        // layout without the image id.
        if (DeviceUtils.isPad() && this.mAspectTUrlImageView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.mAspectTUrlImageView.getLayoutParams();
            marginLayoutParams.leftMargin = DetailUtil.getMarginLeft(this.mAspectTUrlImageView.getContext());
            marginLayoutParams.rightMargin = DetailUtil.getMarginRight(this.mAspectTUrlImageView.getContext());
            this.mAspectTUrlImageView.setLayoutParams(marginLayoutParams);
        }
    }

    @Override // com.youku.newdetail.cms.card.imagecard.mvp.IImageCardContract$View
    public AspectTUrlImageView getAspectTUrlImageView() {
        return this.mAspectTUrlImageView;
    }

    @Override
    public Context getContext() {
        return this.renderView.getContext();
    }

    @Override
    public Resources getResource() {
        return this.renderView.getResources();
    }
}
