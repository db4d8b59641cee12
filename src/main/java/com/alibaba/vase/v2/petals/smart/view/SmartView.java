package com.alibaba.vase.v2.petals.smart.view;

import android.view.View;

import com.alibaba.vase.v2.petals.smart.presenter.SmartPresenter;
import com.alibaba.vase.v2.petals.smart.prerender.SmartPreRender;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.hihonor.youku.video.R;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

/**
 * The smart card: the pre-rendered card, with real image views for an animated main image and
 * top right mark (the presenter shows them only for gifs). A tap on the card goes to the presenter.
 */
public class SmartView extends ZalmeRexBaseView<SmartPresenter> {
    public YKPreRenderView preRenderView;
    public YKPreRenderImageView mainImageView;
    public YKPreRenderImageView rtImageView;

    public SmartView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.mainImageView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.rtImageView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_top_gif_view);
        if (this.preRenderView != null) {
            this.preRenderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    /** The subtitle block of the pre-render, which carries the more entry; null without one. */
    @Override
    public Object getMoreView() {
        if (mPresenter == null || mPresenter.getModel() == null || mPresenter.getModel().getPreRender() == null) {
            return null;
        }
        SmartPreRender preRender = mPresenter.getModel().getPreRender();
        return preRender.subInfoPreRendersHolder != null ? preRender.subInfoPreRendersHolder.subTitle : null;
    }
}
