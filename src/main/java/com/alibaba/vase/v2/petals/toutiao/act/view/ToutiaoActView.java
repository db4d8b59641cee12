/*
 * Renders the card. The constructor looks up two image views and two text views, rounds the
 * corners and sizes the bottom bar by the font scale. It also listens for responsive size changes
 * so the main image's height follows its suggested width. The setters then load images by URL and
 * show or hide the text views, hiding a text view whenever its string is null or empty.
 */
package com.alibaba.vase.v2.petals.toutiao.act.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;
import app.responsive.layout.ResponsiveSize;
import app.responsive.layout.SizeChangeListener;

import com.alibaba.responsive.widget.ResponsiveLinearLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public class ToutiaoActView extends AbsView<com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$Presenter> implements com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$View<com.alibaba.vase.v2.petals.toutiao.act.contract.ToutiaoActContract$Presenter> {
    public YKImageView titleImageView;
    public YKImageView imageView;
    public TextView titleView;
    public TextView subtitleView;

    public ToutiaoActView(View view) {
        super(view);
        this.titleImageView = (YKImageView) this.renderView.findViewById(R.id.yk_item_title_img);
        // The colour is read from the theme once, at construction, and is not refreshed afterwards
        // by this class.
        this.titleImageView.setBgColor(ThemeManager2.getColor("ykn_quaternaryInfo"));
        this.imageView = (YKImageView) this.renderView.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) this.renderView.findViewById(R.id.yk_item_title);
        this.subtitleView = (TextView) this.renderView.findViewById(R.id.yk_item_subtitle);
        setRadiusCorner((float) DimenUtils.getDimension(view.getContext(), R.dimen.radius_secondary_medium), 1.0f);
        View bottomContainer = view.findViewById(R.id.bottom_layout);
        ViewGroup.LayoutParams lp = bottomContainer.getLayoutParams();
        // The bottom bar height is the dimension times the font scale, truncated to int; e.g. a 76
        // px dimension at scale 1.25 gives 95 px.
        lp.height = (int) (((float) DimenUtils.getDimension(bottomContainer.getContext(), R.dimen.resource_size_38)) * ServiceFacade.getFontScale());
        bottomContainer.setLayoutParams(lp);
        ((ResponsiveLinearLayout) view).setOnResponsiveListener(new SizeChangeListener() {
            @Override
            public void onSizeChanged(ResponsiveSize responsiveSize) {
                int width = responsiveSize.suggestWidth;
                // A zero or negative suggested width is ignored, so the image keeps its previous
                // height.
                if (width > 0) {
                    // keep the image at a 111:62 aspect ratio
                    ViewGroup.LayoutParams lp = ToutiaoActView.this.imageView.getLayoutParams();
                    // Float math then truncation: a width of 333 gives 333 * 62 / 111 = 186.
                    lp.height = (int) ((((float) width) * 62.0f) / 111.0f);
                    ToutiaoActView.this.imageView.setLayoutParams(lp);
                }
            }
        });
    }

    @Override
    public void setTitleImg(String url) {
        ImageLoader.load(this.titleImageView, url, false);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // findViewById returns null when the layout lacks this id, so the setter then does
        // nothing.
        if (this.subtitleView != null) {
            // Null or empty hides the view with GONE, so it takes no layout space. A later
            // non-empty value makes it VISIBLE again before setting the text.
            if (TextUtils.isEmpty(subtitle)) {
                this.subtitleView.setVisibility(View.GONE);
                return;
            }
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(subtitle);
        }
    }

    @Override
    public void setImageUrl(String url) {
        ImageLoader.load(this.imageView, url, false);
    }

    @Override
    public void setTitle(String title) {
        if (this.titleView != null) {
            // Same rule as the subtitle: null or empty hides with GONE, and anything else shows
            // the view and sets the text.
            if (TextUtils.isEmpty(title)) {
                this.titleView.setVisibility(View.GONE);
                return;
            }
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        }
    }
}
