/*
 * Looks up the image and three text views of a history card once at construction, and gives the
 * button a rounded, stroked background built in code from the theme's brand color. Setters return
 * silently when their child view was not found. The subtitle and the button collapse with GONE
 * when their text is empty, so the layout closes the gap instead of leaving a blank line.
 */
package com.alibaba.vase.v2.petals.trackhistory;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class TrackHistoryView extends AbsView<TrackHistoryContract$Presenter> implements TrackHistoryContract$View<TrackHistoryContract$Presenter> {

    public YKImageView image;
    public YKTextView title;
    public YKTextView subtitle;
    public YKTextView button;

    public TrackHistoryView(View view) {
        super(view);
        image = (YKImageView) view.findViewById(R.id.yk_item_img);
        title = (YKTextView) view.findViewById(R.id.yk_item_title);
        subtitle = (YKTextView) view.findViewById(R.id.yk_item_subtitle);
        button = (YKTextView) view.findViewById(R.id.yk_item_button);
        // No fill color is set on this drawable, so only the rounded outline is painted. The
        // stroke color is the theme's brand info color passed through ColorParser.withAlpha with
        // 76.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_100));
        drawable.setStroke(DimenUtils.getDimen(R.dimen.resource_size_1)
                , ColorParser.withAlpha(ThemeManager2.getThemeColor("ykn_brandInfo"), 76));
        button.setBackground(drawable);
    }

    @Override
    public void loadImage(String imageUrl) {
        ImageLoader.loadImage(image, imageUrl, false);
    }

    @Override
    public void reuse() {
        if (image != null) {
            image.hideAll();
        }
    }

    @Override
    public void setTitle(String text) {
        // The title stays visible whatever text it gets, unlike the subtitle and button, which
        // hide when their text is empty.
        if (title == null) {
            return;
        }
        title.setText(text);
    }

    @Override
    public void setSubtitle(String text) {
        if (subtitle == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            subtitle.setText(text);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setButtonText(String text) {
        if (button == null) {
            return;
        }
        // A null or empty reason title from the model hides the button entirely, so items without
        // a reason show no outlined button.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
