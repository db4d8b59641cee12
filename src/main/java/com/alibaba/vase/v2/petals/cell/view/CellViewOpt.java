/*
 * Binds a pre-rendered cell. A YKPreRenderView draws the content, next to gif, top gif and bottom
 * image views, an optional barrage layer and a shadow view that is inflated on demand.
 * setPreRender swaps the rendered content and clears it first when the item's data token changes.
 * showShadow lays the shadow over the cell and gives accessibility focus back to the content when
 * the shadow is cancelled. Clicks on the pre-render view send the action of the model's item value
 * through ActionRouter2.
 */
package com.alibaba.vase.v2.petals.cell.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.cell.barrage.BarrageLayout;
import app.action.ActionRouter2;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.cell.model.CellModelOpt;
import com.alibaba.vase.v2.petals.cell.prerender.CellPreRender;
import com.alibaba.vase.v2.petals.cell.presenter.CellPresenterOpt;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;

public class CellViewOpt extends AbsView<CellPresenterOpt> implements View.OnClickListener {
    public YKPreRenderImageView bottomImgView;
    public BarrageLayout coverView;
    /**
     * Data token of the last non-null pre-render; setPreRender compares against it to detect a
     * different item.
     */
    public String itemToken;
    public YKPreRenderImageView gifView;
    public YKPreRenderView preRenderView;
    /**
     * Optional companion view; its accessibility importance is restored together with the
     * pre-render view when the shadow is cancelled.
     */
    public View partnerView;
    public ZalmeRexShadowView shadowView;
    /**
     * Inflated at most once by showShadow; afterwards shadowView holds the inflated view.
     */
    public final ViewStub shadowStub;
    public YKPreRenderImageView topGifView;

    public CellViewOpt(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.preRenderView.setOnClickListener(this);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.topGifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_top_gif_view);
        this.bottomImgView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_bottom_img_view);
        this.shadowStub = (ViewStub) view.findViewById(R.id.light_widget_shadow_view_id);
        if (this.coverView != null) {
            this.coverView.runDetachRunnable();
            ((FrameLayout) this.coverView.getParent()).removeView(this.coverView);
        }
    }

    /**
     * The previous barrage layout is stopped and removed from its FrameLayout parent before the
     * new one is stored.
     */
    public void setCoverView(BarrageLayout coverView) {
        if (this.coverView != null) {
            this.coverView.runDetachRunnable();
            ((FrameLayout) this.coverView.getParent()).removeView(this.coverView);
        }
        this.coverView = coverView;
    }

    public void showShadow(ComponentItem componentItem) {
        try {
            // The stub is inflated only on the first call; the shadowView check keeps
            // ViewStub.inflate from running a second time.
            if (this.shadowView == null && this.shadowStub != null) {
                this.shadowView = (ZalmeRexShadowView) this.shadowStub.inflate();
                this.shadowView.findViewById(R.id.shadow_tip_cancel).getLayoutParams().height = DimenUtils.getPixelSize(R.dimen.resource_size_30);
            }
            if (this.shadowView != null) {
                DebugModule.showView(this.shadowView);
                // On cancel, the pre-render view and partnerView come back into accessibility, and
                // event type 8 (TYPE_VIEW_FOCUSED) moves focus back to the pre-render view.
                this.shadowView.bindWithMargin(componentItem, new ZalmeRexShadowView.FeedbackCallback() {
                    @Override
                    public void onCancelled() {
                        CellViewOpt.this.preRenderView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        if (CellViewOpt.this.partnerView != null) {
                            CellViewOpt.this.partnerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                        CellViewOpt.this.preRenderView.sendAccessibilityEvent(8);
                    }
                }, this.renderView);
                // Focus event so accessibility services move to the shadow as soon as it is shown.
                this.shadowView.sendAccessibilityEvent(8);
            }
        } catch (Throwable throwable) {
            // Any failure while inflating or binding the shadow is caught here; its stack trace is
            // printed only in debug builds.
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
    }

    public void setPreRender(CellPreRender cellPreRender) {
        if (cellPreRender != null) {
            // For a first or different token, the view is cleared with null before the new
            // pre-render is set; for the same token it is set directly. A null argument leaves the
            // token as it is and sets null.
            if (this.itemToken == null || !this.itemToken.equals(cellPreRender.getItemValueDataToken())) {
                this.preRenderView.setPreRender(null);
            }
            this.itemToken = cellPreRender.getItemValueDataToken();
        }
        this.preRenderView.setPreRender(cellPreRender);
    }

    @Override
    public void onClick(View view) {
        AbsPresenter presenter = (CellPresenterOpt) this.mPresenter;
        IContract$Model model = presenter.mModel;
        // Routes only when a model exists and its item value yields an action; otherwise the click
        // does nothing.
        if (model != null && DebugModule.getActionFromBasicItem(((CellModelOpt) model).itemValue) != null) {
            ActionRouter2.route(presenter.mService, DebugModule.getActionFromBasicItem(((CellModelOpt) presenter.mModel).itemValue));
        }
    }
}
