/*
 * A simpler navigation item view with an icon, title and mark badge, and clicks handled by
 * ItemTapListener. It has no expanded state. setScale sizes the render view from a dimension
 * resource multiplied by a scale, with height taken from a "w:h" ratio string, and gives the same
 * string to the icon as its constraint dimension ratio.
 */
package com.alibaba.vasecommon.petals.navh.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ui.delegate.event.click.ItemTapListener;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContractV2$Presenter;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContractV2$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class PhoneNavItemViewV2 extends AbsView<PhoneNavItemContractV2$Presenter> implements PhoneNavItemContractV2$View<PhoneNavItemContractV2$Presenter> {

    public TextView titleText;

    public TUrlImageView iconView;

    public GradientDrawable markBackground;

    public TextView markView;

    /**
     * The last URL passed to setSubtitle, so the same image is not loaded twice.
     */
    public String imageUrl;

    public PhoneNavItemViewV2(View view) {
        super(view);
        iconView = renderView.findViewById(R.id.channel_list_item_cell_icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleText = renderView.findViewById(R.id.channel_list_item_cell_title);
        markView = renderView.findViewById(R.id.channel_list_item_cell_mark);
        renderView.setOnClickListener(new ItemTapListener(this));
        markBackground = (GradientDrawable) renderView.getResources().getDrawable(R.drawable.common_nav_mark_bg);
    }

    @Override
    public void setSubtitle(String text) {
        if (!TextUtils.equals(this.imageUrl, text)) {
            // Loads only when the URL changes; TextUtils.equals treats two nulls as equal.
            ImageLoader.loadImageUrl(iconView, text);
        }
        imageUrl = text;
    }

    @Override
    public void setTitle(String text) {
        // Any text, including null or empty, is written as is, with no caching of the title.
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleText, "sceneTitleColor");
    }

    @Override
    public void setMark(Mark mark) {
        if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text)) {
            DebugModule.hideView(this.markView);
        } else {
            DebugModule.showView(this.markView);
            // mutate keeps the recolouring from affecting other users of the mark background
            // resource.
            GradientDrawable mutate = (GradientDrawable) markBackground.mutate();
            mutate.setColor(getRenderView().getResources().getColor(R.color.cr_1));
            markView.setBackground(mutate);
            markView.setText(mark.data.text);
        }
    }

    @Override
    public void setScale(float scale, String ratio) {
        ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
        // Width is the resource_size_74 pixel size times the scale, rounded. For example, a 200 px
        // dimension at scale 1.5 gives 300.
        int width = Math.round(DimenUtils.getPixelSizeFor(renderView.getContext(), R.dimen.resource_size_74) * scale);
        // The fallback ratio, used when ratio is null, has no ':', does not split into exactly two
        // parts, or fails to parse.
        float ratioValue = 1.1212121F;
        try {
            if (ratio != null && ratio.contains(":")) {
                String[] split = ratio.split(":");
                if (split.length == 2) {
                    // Width divided by height as a float: for example, "16:9" gives about 1.778,
                    // so a width of 300 becomes a height of round(300 / 1.778) = 169.
                    ratioValue = Integer.valueOf(split[0]).intValue() * 1.0F / Integer.valueOf(split[1]).intValue();
                }
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        layoutParams.width = width;
        int height = Math.round(width / ratioValue);
        // The item height is the image height plus the resource_size_3 pixel size.
        layoutParams.height = DimenUtils.getPixelSizeFor(renderView.getContext(), R.dimen.resource_size_3) + height;
        renderView.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
        // Receives the raw ratio string even when parsing fell back to the default, so the icon's
        // ratio is not tied to ratioValue.
        imageLayoutParams.dimensionRatio = ratio;
        iconView.setLayoutParams(imageLayoutParams);
    }
}
