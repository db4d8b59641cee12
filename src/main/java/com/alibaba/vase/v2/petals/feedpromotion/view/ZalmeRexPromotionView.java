/*
 * Wraps a feed promotion card's layout: it looks up a pre-render view and a GIF image view, and
 * forwards any tap on the root view to the presenter's doAction.
 */
package com.alibaba.vase.v2.petals.feedpromotion.view;

import android.view.View;

import com.alibaba.vase.v2.petals.feedpromotion.presenter.ZalmeRexPromotionPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;

public class ZalmeRexPromotionView extends AbsView<ZalmeRexPromotionPresenter> {
    public YKPreRenderImageView gifView;
    public YKPreRenderView preRenderView;

    public ZalmeRexPromotionView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter may not be attached yet when a tap arrives; in that case the tap
                // is dropped instead of failing.
                if (ZalmeRexPromotionView.this.mPresenter != null) {
                    ZalmeRexPromotionView.this.mPresenter.doAction();
                }
            }
        });
    }
}
