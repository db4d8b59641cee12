/*
 * Renders one guess-like row with an image, a title, an optional subtitle and an arrow. The
 * constructor finds the child views and forwards any click on the row to the presenter's doAction,
 * so the view itself does no routing. GuessLikeItemPresenter.init calls setUrl, setTitle and
 * setSubtitle. bindStyle applies the Title style to the title and the SubTitle style to both the
 * subtitle and the arrow.
 */
package com.alibaba.vase.v2.petals.guesslikeitem.view;

import android.text.TextUtils;
import android.view.View;

import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.guesslikeitem.contract.GuessLikeItemContract$Presenter;
import com.alibaba.vase.v2.petals.guesslikeitem.contract.GuessLikeItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class GuessLikeItemView<P extends GuessLikeItemContract$Presenter> extends AbsView<P>
        implements GuessLikeItemContract$View<P> {

    public final YKImageView imageView;
    public final YKTextView titleView;
    public final YKTextView subtitleView;
    public final YKImageView arrowView;

    public GuessLikeItemView(View view) {
        super(view);
        imageView = view.findViewById(R.id.guess_like_item_img);
        titleView = view.findViewById(R.id.guess_like_item_title);
        subtitleView = view.findViewById(R.id.guess_like_item_subtitle);
        arrowView = view.findViewById(R.id.guess_like_item_arrow);
        getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuessLikeItemContract$Presenter) mPresenter).doAction();
            }
        });
    }

    @Override
    public void setUrl(String imageUrl) {
        ImageLoader.loadImage(imageView, imageUrl, false);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // A null or empty subtitle hides the view instead of showing blank text; a non-empty one
        // makes the view visible again, so a reused row shows it again.
        if(!TextUtils.isEmpty(subtitle)){
            DebugModule.showView(subtitleView);
            subtitleView.setText(subtitle);
        }else {
            DebugModule.hideView(subtitleView);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Unlike GuessLikeView.bindStyle, this does not call super.bindStyle, so only these three
        // views are styled here.
        styleVisitor.bindStyle(titleView, "Title");
        styleVisitor.bindStyle(subtitleView, "SubTitle");
        styleVisitor.bindStyle(arrowView, "SubTitle");
    }
}
