/*
 * Renders the scene card. The constructor looks up the child views and wires a click on the whole
 * card to the presenter's doAction. It also sets a fallback image for the title icon. Two pixel
 * sizes are read from resources once and cached in static fields shared by every instance. The
 * setters load images, set subtitle text and color, and build a rounded top-to-bottom gradient
 * behind the title. Every color string goes through parseColorSafely, so a bad or null color falls
 * back to a fixed default instead of throwing.
 */
package com.alibaba.vase.v2.petals.phonescened.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Presenter;
import com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class PhoneSceneDView extends AbsView<PhoneSceneDContract$Presenter> implements PhoneSceneDContract$View<PhoneSceneDContract$Presenter> {
    /**
     * Static cache shared by all instances; -1 means not yet read, and the first constructed view
     * fills it from resources.
     */
    public static int iconSize = -1;
    /**
     * Same sentinel rule as iconSize; used as the corner radius of the title gradient in
     * setTitleBackground.
     */
    public static int roundedCornerBorder = -1;
    public YKImageView iconView;
    public TextView subtitleView;
    public View titleLayout;
    public TUrlImageView titleIconView;

    public PhoneSceneDView(View view) {
        super(view);
        this.iconView = (YKImageView) view.findViewById(R.id.vase_phone_secene_icon);
        this.titleIconView = (TUrlImageView) view.findViewById(R.id.vase_phone_secene_title_icon);
        this.titleLayout = view.findViewById(R.id.vase_phone_secene_title_layout);
        this.subtitleView = (TextView) view.findViewById(R.id.vase_phone_secene_subtitle);
        // The resource is read only while the cache still holds -1, so later views reuse the first
        // view's value.
        if (iconSize == -1) {
            iconSize = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_9);
        }
        ViewUtils.applyDimension(this.iconView, iconSize);
        if (roundedCornerBorder == -1) {
            roundedCornerBorder = DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.resource_size_9);
        }
        this.renderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneSceneDView.this.mPresenter.doAction();
            }
        });
        // Shown in place of the title icon when its image fails to load.
        this.titleIconView.setErrorImageResId(R.drawable.phone_scene_d_default_title);
    }

    @Override
    public void setImage(String imageUrl) {
        ImageLoader.loadImage(this.iconView, imageUrl, false);
    }

    @Override
    public void setTitleBackground(String startColor, String endColor) {
        // The gradient runs from startColor at the top to endColor at the bottom; each color falls
        // back to its own default independently, so one bad string still leaves the other color in
        // place.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{parseColorSafely(startColor, -984577), parseColorSafely(endColor, -2757121)});
        gradientDrawable.setCornerRadius((float) roundedCornerBorder);
        this.titleLayout.setBackground(gradientDrawable);
    }

    @Override
    public void setTextAndColor(String text, String textColor) {
        // The color is set before the text; an unparseable textColor uses the fixed default
        // instead of throwing.
        this.subtitleView.setTextColor(parseColorSafely(textColor, -13002549));
        this.subtitleView.setText(text);
    }

    @Override
    public void setIcon(String iconUrl) {
        ImageLoader.loadImage(this.titleIconView, iconUrl, false);
    }

    /**
     * Returns defaultColor for null or any string Color.parseColor rejects, such as "red1" or "#12345". Any
     * exception is caught, so callers never see one.
     */
    public final int parseColorSafely(String colorString, int defaultColor) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultColor;
        }
    }
}
