/*
 * Finds the banner, indicator and background image in the inflated layout and sizes the banner
 * from the screen width. It hands these views to the presenter through getters. setBannerText
 * loads the given string into the background image.
 */
package com.alibaba.vase.v2.petals.livelunbo.view;

import android.view.View;
import android.view.ViewGroup;

import app.vip.center.ImageLoader;
import app.fold.util.DisplayUtils;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.customviews.recyclerView.widget.banner.indicator.BaseIndicator;
import com.alibaba.vase.v2.petals.livelunbo.contract.LiveLunboContract$View;
import com.alibaba.vase.v2.petals.livelunbo.contract.LiveLunboContract$Presenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

public class LiveLunboView extends AbsView<LiveLunboContract$Presenter> implements LiveLunboContract$View<LiveLunboContract$Presenter> {

    public final Banner banner;
    public final BaseIndicator indicator;
    public final TUrlImageView backgroundImage;

    public LiveLunboView(View view) {
        super(view);

        banner = (Banner) view.findViewById(R.id.live_rv);
        indicator = (BaseIndicator) view.findViewById(R.id.live_indicator);
        backgroundImage = (TUrlImageView) view.findViewById(R.id.live_bg);


        int horizontalMargin = view.getContext().getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
        int columnSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.youku_column_spacing);
        int space = view.getContext().getResources().getDimensionPixelSize(R.dimen.resource_size_10);
        int parentWidth = DisplayUtils.getScreenWidth(view.getContext());
        // Page width is the screen width minus the margin and column spacing, divided by 1.55 and
        // rounded; with 1080, 36 and 18 this is round(1026 / 1.55) = 662, and the height adds the
        // resource_size_10 spacing.
        int w = Math.round((parentWidth - horizontalMargin - columnSpace) / 1.55f);
        int h = w + space;

        ViewGroup.LayoutParams layoutParam = banner.getLayoutParams();
        if(layoutParam != null){
            layoutParam.height = h;
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            // -1 is MATCH_PARENT, matching the width set in the branch above.
            layoutParam = new ViewGroup.LayoutParams(-1,h);
        }

        // The second margin is 0.55 of the page width plus column spacing, truncated, e.g.
        // (int)(662 × 0.55) + 18 = 364 + 18 = 382.
        banner.setPageMargins(horizontalMargin, (int) (w * 0.55f + columnSpace));
        banner.setLayoutParams(layoutParam);


    }

    @Override
    public BaseIndicator getIndicator() {
        return indicator;
    }

    @Override
    public void setBannerText(String bg) {
        // The string is treated as an image location and loaded into the background view.
        ImageLoader.loadImage(backgroundImage, bg, false);
    }

    @Override
    public Banner getBanner() {
        return banner;
    }
}
