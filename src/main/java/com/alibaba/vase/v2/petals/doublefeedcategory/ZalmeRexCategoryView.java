/*
 * Renders a category tile: the constructor looks up the image, title and shadow views once, and
 * the setters then update them in place. The shadow is a rounded GradientDrawable that is created
 * on the first nonzero color, kept in shadowDrawable, and recolored on each later call.
 */
package com.alibaba.vase.v2.petals.doublefeedcategory;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class ZalmeRexCategoryView extends AbsView<ZalmeRexCategoryContract$Presenter> implements ZalmeRexCategoryContract$View<ZalmeRexCategoryContract$Presenter> {

    public YKImageView imageView;
    public TextView titleView;
    public View shadowView;
    public GradientDrawable shadowDrawable;

    public ZalmeRexCategoryView(View view) {
        super(view);
        imageView = (YKImageView)view.findViewById(R.id.yk_item_img);
        titleView = (TextView)view.findViewById(R.id.yk_item_title);
        shadowView = view.findViewById(R.id.yk_item_shadow);
    }

    @Override
    public void loadImage(String url) {
        imageView.hideAll();
        ImageLoader.loadImage(imageView, url, false);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setShadowColor(int color) {
        // Zero stands for no background color, so the shadow is removed from layout rather than
        // drawn transparent.
        if (color == 0) {
            shadowView.setVisibility(View.GONE);
        } else {
            // Built once and reused; the corner radius comes from a dimension resource and does
            // not change between calls.
            if (shadowDrawable == null) {
                shadowDrawable = new GradientDrawable();
                shadowDrawable.setCornerRadius(DimenUtils.getPixelSize(getRenderView().getContext(), R.dimen.radius_secondary_medium));
            }
            // Shadow uses the background color at alpha 0x99
            shadowDrawable.setColor(ColorParser.withAlpha(color, 0x99));
            // Visibility is set back to VISIBLE because an earlier call with color 0 may have set
            // the view to GONE.
            shadowView.setBackground(shadowDrawable);
            shadowView.setVisibility(View.VISIBLE);
        }
    }
}
