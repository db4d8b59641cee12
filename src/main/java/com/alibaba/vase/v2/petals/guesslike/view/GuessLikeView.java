/*
 * Fills the guess-like card's header and sets up its list. The constructor finds the title,
 * background image and list views, then gives the list a divider decoration and a vertical
 * LinearLayoutManager, so getRecyclerView returns a list that is ready to use. bindStyle styles
 * the title and recolours up to two layers of the root view's layered background. Each layer takes
 * a colour from the style if one is set and a theme token colour if not.
 */
package com.alibaba.vase.v2.petals.guesslike.view;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.guesslike.contract.GuessLikeContract$Presenter;
import com.alibaba.vase.v2.petals.guesslike.contract.GuessLikeContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import ui.recycler.decoration.PowerManager2;

public class GuessLikeView<P extends GuessLikeContract$Presenter> extends AbsView<P> implements GuessLikeContract$View<P>{

    public final YKTextView titleView;
    public final YKImageView backgroundView;
    public RecyclerView recyclerView;
    public final int transparentColor;
    public GuessLikeView(View view) {
        super(view);
        titleView = view.findViewById(R.id.guess_like_title);
        backgroundView = view.findViewById(R.id.guess_like_bg);
        recyclerView = view.findViewById(R.id.guess_like_rv);
        // Resolved once here so that each setImageUrl call can reuse it.
        transparentColor = view.getResources().getColor(R.color.transparent);

        // Built with the vertical orientation to match the layout manager below; its drawable is
        // set from guesslike_divider before it is added to the list as an item decoration.
        PowerManager2 divider = new PowerManager2(view.getContext(),LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(renderView.getContext(), R.drawable.guesslike_divider));
        recyclerView.addItemDecoration(divider);
        LinearLayoutManager layoutManager=new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        styleVisitor.bindStyle(titleView,"Title");
        // Only a LayerDrawable background is recoloured. mutate() gives this view its own drawable
        // state, so tinting it does not change other views that share the same background
        // resource.
        if(getRenderView().getBackground() != null && getRenderView().getBackground() instanceof LayerDrawable){
            LayerDrawable p = (LayerDrawable) getRenderView().getBackground().mutate();
            // Layer 0 gets the separator colour and layer 1 the footer colour; any further layers
            // are left as they are. For example, a three-layer background gives count 2.
            int count = Math.min(p.getNumberOfLayers(), 2); // 最多只有两个背景
            for (int i = 0; i < count; i++) {
                // Each of the first two layers is cast to GradientDrawable, so any other drawable
                // type in those slots throws ClassCastException.
                GradientDrawable layer = (GradientDrawable) p.getDrawable(i);
                if (i == 0) {
                    // A colour given by the style wins; otherwise the named theme token colour is
                    // applied to the layer.
                    if (styleVisitor.hasStyleStringValue("sceneSeparatorColor")) {
                        layer.setColor(styleVisitor.getStyleColor("sceneSeparatorColor"));
                    } else {
                        MiscUtils.setTokenColor("ykn_hideAbleSeparator", layer);
                    }
                } else if (i == 1) {
                    if (styleVisitor.hasStyleStringValue("sceneCardFooterBgColor")) {
                        layer.setColor(styleVisitor.getStyleColor("sceneCardFooterBgColor"));
                    } else {
                        MiscUtils.setTokenColor("ykn_elevatedPrimaryBackground", layer);
                    }
                }
                getRenderView().setBackground(p);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // Sets the image view's background to the transparent colour resolved in the constructor,
        // then loads the URL into it.
        backgroundView.setBgColor(transparentColor);
        ImageLoader.loadImage(backgroundView, imageUrl, false);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
