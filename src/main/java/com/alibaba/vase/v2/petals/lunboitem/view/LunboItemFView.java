/*
 * Carousel item variant with a bottom shadow overlay and an optional hot label. The constructor
 * builds the shadow as a gradient running from the first color at the bottom to transparent at the
 * top, and resolves the small corner radius once for the label background. setImageInfo loads the
 * URL straight into the image view, ignoring schema and reportId, while style binding and
 * background image calls do nothing.
 */
package com.alibaba.vase.v2.petals.lunboitem.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.style.StyleVisitor;

public class LunboItemFView<P extends LunboItemContract$Presenter> extends LunboItemView {
    public final TextView hotText;
    public View shadowView2;
    public final int radiusSmall;

    public LunboItemFView(View view) {
        super(view);
        this.rootView = view;
        this.hotText = (TextView) view.findViewById(R.id.home_video_land_item_hot);
        this.shadowView2 = view.findViewById(R.id.home_video_land_item_shadow);
        this.radiusSmall = DimenUtils.getDimenPxFromContext(getRenderView().getContext(), R.dimen.radius_small);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        gradientDrawable.setColors(new int[]{2130706432, 0});
        this.shadowView2.setBackground(gradientDrawable);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    public void setHotText(String text) {
        // A missing label view or empty text hides the label and returns early, so setText is
        // never reached with a null view.
        if (this.hotText == null || TextUtils.isEmpty(text)) {
            DebugModule.hideView(this.hotText);
            return;
        }
        DebugModule.showView(this.hotText);
        this.hotText.setText(text);
        // A new rounded background is built on each call, themed with the brand info style and
        // rounded with radiusSmall.
        GradientDrawable gradientDrawable = new GradientDrawable();
        MiscUtils.applyStyle("ykn_brandInfo", gradientDrawable);
        gradientDrawable.setCornerRadius((float) this.radiusSmall);
        this.hotText.setBackground(gradientDrawable);
    }

    @Override
    public void setImageInfo(String url, String schema, int reportId) {
        if (this.image != null) {
            ImageLoader.load(this.image, url, false);
        }
    }

    @Override
    public void setBackgroundImage(Drawable drawable, String url) {
    }
}
