/*
 * Shows a full-width image as a card title. setIcon shows and loads the image for a non-empty URL
 * and hides it otherwise, and setOnTitleClickListener makes the image clickable. setGradientColors
 * sizes the whole render view from the screen width and a height-to-width ratio.
 */
package com.alibaba.vase.v2.petals.title.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.util.AccessibilityUtils;
import app.vip.center.ImageLoader;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.title.contract.FullImgTitleContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.FullImgTitleContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class FullImgTitleView extends AbsView<FullImgTitleContract$Presenter> implements FullImgTitleContract$View<FullImgTitleContract$Presenter> {

    public TUrlImageView titleImg;

    public FullImgTitleView(View view) {
        super(view);
        this.titleImg = (TUrlImageView) view.findViewById(R.id.title_img);
    }

    @Override
    public void setIcon(String url) {
        TUrlImageView tUrlImageView = this.titleImg;
        if (tUrlImageView != null) {
            if (!TextUtils.isEmpty(url)) {
                DebugModule.showView(tUrlImageView);
                ImageLoader.loadImage(this.titleImg, url, false);
                return;
            }
            DebugModule.hideView(tUrlImageView);
        }
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener onClickListener) {
        ImageView imageView = this.titleImg;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
            // The clickable image gets an accessibility label reading title.
            AccessibilityUtils.setAccessibilityLabel(this.titleImg, "标题");
        }
    }

    @Override
    public TUrlImageView getTitleImg() {
        return this.titleImg;
    }

    @Override
    public void setGradientColors(int[] ratio) {
        int screenWidth = ViewUtils.getScreenWidth(getRenderView().getContext());
        int width = MiscUtils.computeItemWidth(this.titleImg.getContext(), R.dimen.youku_margin_left, 2, screenWidth);
        // Height-to-width ratio, with a default when none is given
        int ratioHeight = 43;
        int ratioWidth = 345;
        // The given ratio replaces the default only when it has exactly two entries and both are
        // non-zero; ratio[0] is the height part and ratio[1] the width part.
        if (ratio.length == 2 && ratio[0] != 0 && ratio[1] != 0) {
            ratioHeight = ratio[0];
            ratioWidth = ratio[1];
        }
        // Integer division truncates; for example, a width of 690 with the default 43:345 gives
        // 29670 / 345 = 86.
        int height = (ratioHeight * width) / ratioWidth;
        // The render view's existing layout params are changed in place and set back, so the view
        // must already have params.
        ViewGroup.LayoutParams layoutParams = getRenderView().getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        getRenderView().setLayoutParams(layoutParams);
    }
}
