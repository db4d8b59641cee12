/*
 * Android view holder for the hot-rank header. It finds the image, icon, title and shadow views,
 * sizes the icon by screen width, and applies the strings and colors the presenter pushes. Image
 * and icon URLs go through the image loader. The two colors become a top-to-bottom gradient drawn
 * as the shadow view's background.
 */
package com.alibaba.vase.v2.petals.hotrankheader;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;

public final class HotRankHeaderView extends AbsView<HotRankHeaderContract$Presenter> implements HotRankHeaderContract$View<HotRankHeaderContract$Presenter> {
    public GradientDrawable gradientDrawable;
    public TUrlImageView iconView;
    public TUrlImageView imageView;
    public View shadowView;
    public YKTextView titleView;

    public HotRankHeaderView(View view) {
        super(view);
        this.imageView = (TUrlImageView) view.findViewById(R.id.yk_item_img);
        this.iconView = (TUrlImageView) view.findViewById(R.id.yk_item_icon);
        this.titleView = (YKTextView) view.findViewById(R.id.yk_item_title);
        this.shadowView = view.findViewById(R.id.yk_item_shadow);
        // The icon height scales with screen width at 50 per 375. On a 1080-pixel-wide screen it
        // becomes 1080 × 50 / 375 = 144 pixels; the int cast drops any fraction.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
        marginLayoutParams.height = (int) ((((float) DisplayUtils.getScreenWidth(view.getContext())) * 50.0f) / 375.0f);
        this.iconView.setLayoutParams(marginLayoutParams);
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$View
    public void setTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$View
    public void setIcon(String iconUrl) {
        TUrlImageView tUrlImageView = this.iconView;
        if (tUrlImageView != null) {
            ImageLoader.load(tUrlImageView, iconUrl, false);
        }
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$View
    public void setImageUrl(String imageUrl) {
        TUrlImageView tUrlImageView = this.imageView;
        if (tUrlImageView != null) {
            ImageLoader.load(tUrlImageView, imageUrl, false);
        }
    }

    @Override // com.alibaba.vase.v2.petals.hotrankheader.HotRankHeaderContract$View
    public void setGradientColors(int startColor, int endColor) {
        // The drawable is created once and reused. Later calls only replace its colors, with the
        // start color at the top and the end color at the bottom.
        if (this.gradientDrawable == null) {
            this.gradientDrawable = new GradientDrawable();
            this.gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        }
        this.gradientDrawable.setColors(new int[]{startColor, endColor});
        // Every call passes the same drawable, so the shadow view keeps a single gradient object
        // across updates.
        this.shadowView.setBackground(this.gradientDrawable);
    }
}
