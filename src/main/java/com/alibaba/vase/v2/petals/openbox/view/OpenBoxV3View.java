/*
 * Holds and styles a V3 open-box card and handles its clicks. The constructor sets the card
 * background, finds the prerender and GIF views, applies a shadow sized from a dimension resource,
 * and registers itself as the prerender view's click listener. bindStyle replaces the shadow with
 * a flat look when a scene background color is set. onClick routes the prerender's action through
 * the presenter's service.
 */
package com.alibaba.vase.v2.petals.openbox.view;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.action.ActionRouter2;
import common.app.style.util.SwitchUtil;

import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.openbox.presenter.OpenBoxV3Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class OpenBoxV3View extends AbsView<OpenBoxV3Presenter> implements View.OnClickListener {
    public final YKPreRenderView preRenderView;
    public final YKPreRenderImageView gifView;//GIF
    /**
     * The size is kept in pixels so that bindStyle can reapply the same shadow the constructor
     * applied.
     */
    public final int shadowSize;
    public String itemValueDataToken;

    public OpenBoxV3View(View view) {
        super(view);
        view.setBackgroundResource(R.drawable.vase_open_box_v3_bg);
        preRenderView = (YKPreRenderView) renderView.findViewById(R.id.light_widget_pre_render_view);
        shadowSize = view.getResources().getDimensionPixelSize(R.dimen.resource_size_7);
        ViewUtils.applyShadow(view, shadowSize, 10, 0.4F);
        //图片
        gifView = (YKPreRenderImageView) renderView.findViewById(R.id.light_widget_gif_view_id);

        //点击
        preRenderView.setOnClickListener(this);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyleBgColor(getRenderView(), "sceneBgColor");
        styleVisitor.bindStyle(getRenderView(), "sceneSeparatorColor", "border.color");
        // A scene background color sets the elevation to zero. Without one, the shadow is
        // reapplied unless simple style is on; in that case the view keeps whatever elevation it
        // already has.
        if (styleVisitor.hasStyleValue("sceneBgColor")) {
            ViewCompat.setElevation(getRenderView(), 0.0F);
        } else if (!SwitchUtil.isSimpleStyle()) {
            ViewUtils.applyShadow(getRenderView(), shadowSize, 10, 0.4F);
        }
    }

    @Override
    public void onClick(View v) {
        OpenBoxV3Presenter presenter = mPresenter;
        // A click before any data is bound, or when there is no prerender, does nothing.
        if (presenter.mData != null && presenter.mModel.getPreRender() != null) {
            ActionRouter2.doAction(presenter.mService,
                presenter.mModel.getPreRender().getActionDTO());
        }
    }
}
