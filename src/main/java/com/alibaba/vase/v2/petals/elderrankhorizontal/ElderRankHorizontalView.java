/*
 * Wraps a horizontal rank card's image, title and subtitle views, which the constructor finds by
 * id, and implements the contract setters the presenter calls during init. The click listener goes
 * on the whole render view rather than a child, so the entire card responds to taps.
 */
package com.alibaba.vase.v2.petals.elderrankhorizontal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

public class ElderRankHorizontalView extends AbsView<ElderRankHorizontalContract$Presenter> implements ElderRankHorizontalContract$View<ElderRankHorizontalContract$Presenter> {
    public TUrlImageView imageView;
    public TextView subtitleView;
    public TextView titleView;

    public ElderRankHorizontalView(View view) {
        super(view);
        this.imageView = (TUrlImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
        this.subtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        // The title's regular typeface is set once here, not on each bind.
        this.titleView.setTypeface(FontUtils.getRegularTypeface());
    }

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$View
    public void setSubtitle(String str) {
        // An empty or null subtitle collapses the line with GONE; a non-empty one is set and made
        // visible again, since an earlier bind may have hidden it.
        if (!TextUtils.isEmpty(str)) {
            this.subtitleView.setText(str);
            this.subtitleView.setVisibility(View.VISIBLE);
            return;
        }
        this.subtitleView.setVisibility(View.GONE);
    }

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$View
    public void loadImage(String str) {
        ImageLoader.load(this.imageView, str, false);
    }

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        getRenderView().setOnClickListener(onClickListener);
    }

    @Override // com.alibaba.vase.v2.petals.elderrankhorizontal.ElderRankHorizontalContract$View
    public void setTitle(String str) {
        // Unlike setSubtitle, the title is set as given with no visibility change, so an empty
        // title leaves a visible but blank view.
        this.titleView.setText(str);
    }
}
