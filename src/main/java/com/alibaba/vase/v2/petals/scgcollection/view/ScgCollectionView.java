/*
 * Binds one collection card: the presenter pushes image, mark, rank, summary, title and subtitle
 * through the setters, clicks on the root go back to the presenter, and bindStyle maps theme keys
 * onto the text and shadow views. The four child views are looked up once in the constructor.
 * Every setter checks for a missing view except setImg and setSummary, which pass the image view
 * to helpers unchecked. reuse calls hideAll on the image view before the card is bound again.
 */
package com.alibaba.vase.v2.petals.scgcollection.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import vip.action.VipActionHelper;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.scgcollection.contract.ScgCollectionContract$Presenter;
import com.alibaba.vase.v2.petals.scgcollection.contract.ScgCollectionContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class ScgCollectionView extends AbsView<ScgCollectionContract$Presenter> implements ScgCollectionContract$View<ScgCollectionContract$Presenter>, View.OnClickListener {

    public YKImageView imageView;

    public TextView titleView;

    public TextView subtitleView;

    public ScgShadowView shadowView;

    public ScgCollectionView(View view) {
        super(view);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
        this.subtitleView = (TextView) view.findViewById(R.id.yk_item_subtitle);
        this.shadowView = (ScgShadowView) view.findViewById(R.id.yk_item_shadow);
        // The whole card root is the click target, not just the image; this view is the listener
        // and forwards each click to the presenter.
        view.setOnClickListener(this);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "Title");
        styleVisitor.bindStyle(this.subtitleView, "SubTitle");
        // The shadow strip shares the "SubTitle" key, so a subtitle theme colour also reaches
        // ScgShadowView.setCss and recolours both of its shapes.
        styleVisitor.bindStyle(this.shadowView, "SubTitle");
    }

    @Override
    public void onClick(View view) {
        this.mPresenter.onClick(view);
    }

    @Override
    public void reuse() {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            yKImageView.hideAll();
        }
    }

    @Override
    public void setEnableNewline(boolean enableNewline) {
        TextView textView = this.titleView;
        if (textView != null) {
            // Uses two lines when wrapping is enabled and one otherwise; this also overrides the
            // two-line start set by ScgCollectionScrollItemView.
            textView.setLines(enableNewline ? 2 : 1);
        }
    }

    @Override
    public void setImg(String imageUrl) {
        ImageLoader.loadImage(this.imageView, imageUrl, false);
    }

    @Override
    public void setMark(Mark mark) {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            yKImageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override
    public void setRank(int rank) {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            yKImageView.setRank(rank);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (this.subtitleView == null) {
            return;
        }
        // Null or empty text hides the subtitle with GONE, so it takes no layout space instead of
        // leaving a blank row.
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setText(subtitle);
            this.subtitleView.setVisibility(View.VISIBLE);
            return;
        }
        this.subtitleView.setVisibility(View.GONE);
    }

    @Override
    public void setSummary(String summary, String summaryType) {
        VipActionHelper.applyBottomText(this.imageView, summary, summaryType);
    }

    @Override
    public void setTitle(String title) {
        if (this.titleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
    }
}
