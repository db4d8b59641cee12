/*
 * View for the V3 smart card, which holds three gif slots next to a pre-render surface. A tap on
 * the surface routes the item's action through the presenter's service once a model with an action
 * is bound. The card has no style binding and exposes no more view.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.smart.model.SmartV3Model;
import com.alibaba.vase.v2.petals.smart.presenter.SmartV3Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class SmartV3View extends ZalmeRexBaseView<SmartV3Presenter> {
    public String dataToken;
    public final YKPreRenderImageView firstGifView;
    public YKPreRenderView preRenderView;
    public final YKPreRenderImageView secondGifView;
    public final YKPreRenderImageView thirdGifView;

    public SmartV3View(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.preRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmartV3View.this.mPresenter != null) {
                    SmartV3Presenter presenter = SmartV3View.this.mPresenter;
                    // Taps before a model is bound, or on an item whose action is null, are
                    // ignored.
                    if (!(presenter.mModel == null || DebugModule.getActionFromBasicItem(presenter.mModel.item) == null)) {
                        ActionRouter2.route(presenter.mService, DebugModule.getActionFromBasicItem(presenter.mModel.item));
                    }
                }
            }
        });
        // The three gif slots are looked up by separate ids and stay fixed for the life of the
        // view.
        this.firstGifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view1);
        this.secondGifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view2);
        this.thirdGifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view3);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    @Override
    public Object getMoreView() {
        // Always null, so this card offers no anchor for a more-actions control.
        return null;
    }
}
