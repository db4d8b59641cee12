/*
 * A lighter version of the feed cell that draws through a pre-render view instead of separate
 * widgets. The presenter supplies pre-rendered content through setPreRender. An optional feedback
 * shadow is inflated from a stub on demand with bindShadow, and an optional BarrageView overlay is
 * swapped in through setOverlay. A tap on the pre-render view routes the action of the item held
 * by the presenter's model.
 */
package com.alibaba.vase.v2.petals.cellfold.view;

import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import obbevia.view.BarrageView;
import app.action.ActionRouter2;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.cellfold.model.ObbeViaModelOpt;
import com.alibaba.vase.v2.petals.cellfold.prerender.CellFoldPreRender;
import com.alibaba.vase.v2.petals.cellfold.presenter.ObbeViaPresenterOpt;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;

public class ObbeViaViewOpt extends AbsView<ObbeViaPresenterOpt> implements View.OnClickListener {

    public YKPreRenderView preRenderView;
    public YKPreRenderImageView gifView;
    public YKPreRenderImageView topGifView;
    public YKPreRenderImageView bottomImageView;
    public ZalmeRexShadowView shadowView;
    /**
     * Inflated at most once; after inflation shadowView is reused on later binds.
     */
    public final ViewStub shadowViewStub;
    /**
     * Token of the item whose pre-render was last shown, used to tell a new item from a redraw of
     * the same one.
     */
    public String itemDataToken;
    public BarrageView overlay;
    /**
     * Extra view whose accessibility importance is restored, together with the pre-render view,
     * when the shadow is cancelled.
     */
    public View accessibilityTarget;


    public ObbeViaViewOpt(View view) {
        super(view);
        preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        preRenderView.setOnClickListener(this);
        gifView = view.findViewById(R.id.light_widget_gif_view_id);
        topGifView = view.findViewById(R.id.light_widget_top_gif_view);
        bottomImageView = view.findViewById(R.id.light_widget_bottom_img_view);
        shadowViewStub = view.findViewById(R.id.light_widget_shadow_view_id);
        if (null != overlay) {
            overlay.release();
            ((FrameLayout) overlay.getParent()).removeView(overlay);
        }
    }

    /**
     * Any exception from inflating or binding the shadow is swallowed, and its stack trace is
     * printed only in debug builds.
     */
    public void bindShadow(ComponentItem itemValue) {
        try {
            if (shadowView == null && shadowViewStub != null) {
                shadowView = (ZalmeRexShadowView) shadowViewStub.inflate();
            }
            if (shadowView != null) {
                DebugModule.showView(shadowView);
                shadowView.bindWithMargin(itemValue, new ZalmeRexShadowView.FeedbackCallback() {
                    @Override
                    public void onCancelled() {
                        // When the shadow is dismissed with accessibility on, both views become
                        // important for accessibility again and focus returns to the pre-render
                        // view.
                        if (DeviceUtils.isAccessibilityEnabled()) {
                            preRenderView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            if (accessibilityTarget != null) {
                                accessibilityTarget.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            }
                            preRenderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }
                }, renderView);

                if (DeviceUtils.isAccessibilityEnabled()) {
                    // Move accessibility focus to the shadow view once it is shown
                    shadowView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shadowView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, 400);
                }
            }
        } catch (Throwable ex) {
            if (DebugConfig.isDebug()) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Releases the current overlay and detaches it from its FrameLayout parent before storing the
     * new one.
     */
    public void setOverlay(BarrageView actionView) {
        if (null != overlay) {
            overlay.release();
            ((FrameLayout) overlay.getParent()).removeView(overlay);
        }

        overlay = actionView;
    }

    /**
     * When the item token changes, the old pre-render is cleared first so a recycled cell does not
     * show the previous item's content. A null preRender leaves the token unchanged and clears the
     * view.
     */
    public void setPreRender(CellFoldPreRender preRender) {
        if (preRender != null) {
            if (itemDataToken == null || !itemDataToken.equals(preRender.getItemValueDataToken())) {
                preRenderView.setPreRender(null);
            }
            itemDataToken = preRender.getItemValueDataToken();
        }

        preRenderView.setPreRender(preRender);
    }

    @Override
    public void onClick(View v) {
        // Routing needs both a bound model and a non-null action on its item; otherwise the tap
        // does nothing.
        AbsPresenter presenter = mPresenter;
        IContract$Model model = presenter.mModel;
        if (model != null && DebugModule.getActionFromBasicItem(((ObbeViaModelOpt) model).itemValue) != null) {
            ActionRouter2.route(presenter.mService, DebugModule.getActionFromBasicItem(((ObbeViaModelOpt) presenter.mModel).itemValue));
        }
    }
}
