/*
 * View for a person card. It finds a pre-render surface, a gif view, a bottom image and a
 * foreground image, center-crops the gif and bottom image, and routes the item's action when the
 * surface is tapped. When an accessibility service is on and the layout has a player container, it
 * adds a small focusable view in the container's bottom-right corner so screen readers can reach a
 * more-actions target. bindStyle feeds the visitor's footer background color into the foreground
 * view's border color. getMoreView returns the pre-rendered subtitle when the model chain is
 * complete.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.action.ActionRouter2;
import app.util.AccessibilityUtils;
import app.core.device.api.util.DeviceUtils;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.smart.model.SmartPersonModel;
import com.alibaba.vase.v2.petals.smart.prerender.SmartPersonPreRender;
import com.alibaba.vase.v2.petals.smart.presenter.SmartPersonPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

public class SmartPersonView extends ZalmeRexBaseView<SmartPersonPresenter> {
    public String dataToken;
    public YKPreRenderImageView bottomImageView;
    public final YKPreRenderImageView foregroundView;
    public YKPreRenderImageView gifView;
    /**
     * Stays null unless the accessibility branch in the constructor ran, so any user must check it
     * for null.
     */
    public View moreButton;
    /** The player view inflated into the player container stub on first play. */
    public View playerView;
    /**
     * Starts null and is not assigned by this class.
     */
    public View extraView = null;
    public YKPreRenderView preRenderView;

    public SmartPersonView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.gifView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_gif_view_id);
        this.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.bottomImageView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_bottom_img_view);
        this.bottomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.foregroundView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_foreground_drawable);
        this.preRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SmartPersonView.this.mPresenter != null) {
                    SmartPersonPresenter presenter = SmartPersonView.this.mPresenter;
                    // A null model or a null item action makes the tap do nothing. The action is
                    // fetched a second time for routing.
                    if (!(presenter.mModel == null || DebugModule.getActionFromBasicItem(presenter.mModel.item) == null)) {
                        ActionRouter2.route(presenter.mService, DebugModule.getActionFromBasicItem(presenter.mModel.item));
                    }
                }
            }
        });
        // Adds a focusable "more actions" target in the player corner for accessibility services
        if (DeviceUtils.isAccessibilityEnabled() && view.findViewById(R.id.light_widget_player_container) != null) {
            FrameLayout playerLayout = (FrameLayout) view.findViewById(R.id.light_widget_player_container);
            Context context = view.getContext();
            // A 16dp size converted to pixels for the current density, used as both the width and
            // the height of the target.
            int corner = ViewUtils.dp2px(view.getContext(), 16.0f);
            this.moreButton = new View(context);
            FrameLayout.LayoutParams corners = new FrameLayout.LayoutParams(corner, corner);
            // Gravity.BOTTOM | Gravity.RIGHT
            corners.gravity = 85;
            this.moreButton.setLayoutParams(corners);
            this.moreButton.setContentDescription("更多操作");
            this.moreButton.setFocusable(true);
            // Being focusable in touch mode as well lets the target take focus while the device is
            // in touch mode, not only under key or accessibility navigation.
            this.moreButton.setFocusableInTouchMode(true);
            AccessibilityUtils.setAccessibilityLabel(this.moreButton, "按钮");
            // Added as the container's last child, so a FrameLayout draws it above the children
            // that were already there.
            playerLayout.addView(this.moreButton);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // The visitor is used without a null check. Its footer background color value is bound to
        // the foreground view's border color property.
        styleVisitor.bindStyle(this.foregroundView, "sceneCardFooterBgColor", "border.color");
    }

    @Override
    public void updateTheme(boolean showTheme) {
    }

    @Override
    public Object getMoreView() {
        Object moreView = null;
        if (!(this.mPresenter == null || this.mPresenter.getModel() == null || this.mPresenter.getModel().getPreRender() == null || this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder == null)) {
            moreView = this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder.subTitle;
        }
        return moreView;
    }
}
