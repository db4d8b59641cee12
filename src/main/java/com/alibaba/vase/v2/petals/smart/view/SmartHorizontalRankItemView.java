/*
 * Item view for one entry of a horizontal rank list. It finds a pre-render surface and a gif image
 * view in the inflated layout and makes a tap on the surface route the entry's action through the
 * presenter's service. The tap handler reads the presenter and model only when the tap happens, so
 * taps before binding do nothing. Style binding is left empty.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.smart.model.SmartHorizontalRankItemModel;
import com.alibaba.vase.v2.petals.smart.presenter.SmartHorizontalRankItemPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class SmartHorizontalRankItemView extends AbsView<SmartHorizontalRankItemPresenter> {
    public String dataToken;
    public final YKPreRenderImageView gifView;
    public YKPreRenderView preRenderView;

    public SmartHorizontalRankItemView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        // The listener is set before gifView is looked up, but it only reads presenter state, so
        // this order does not matter.
        this.preRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmartHorizontalRankItemView.this.mPresenter != null) {
                    SmartHorizontalRankItemPresenter presenter = SmartHorizontalRankItemView.this.mPresenter;
                    // The action is looked up once for the null test and again for routing. A
                    // missing model or a null action makes the tap a no-op instead of routing
                    // nothing.
                    if (!(presenter.mModel == null || DebugModule.getActionFromBasicItem(presenter.mModel.item) == null)) {
                        ActionRouter2.route(presenter.mService, DebugModule.getActionFromBasicItem(presenter.mModel.item));
                    }
                }
            }
        });
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
    }

    @Override
    public void bindStyle(StyleVisitor visitor) {
    }
}
