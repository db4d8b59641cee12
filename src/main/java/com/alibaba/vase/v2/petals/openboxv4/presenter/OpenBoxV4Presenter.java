/*
 * Binds an open-box card and declares how it takes part in feed playback. On each bind, init
 * chooses which image layers to display from the model's pre-render. It adds a themed rounded
 * border over the foreground when the item property is a BasicItemValue. It then hands the
 * pre-render to the view's pre-render widget, clearing it first when the data token changed. For
 * PlayConfig, canPlay and canSetVolume return false, the priority is "6", and getPlayerContainer
 * inflates the view's player stub on first use. Clicks go to onMoreClick.
 */
package com.alibaba.vase.v2.petals.openboxv4.presenter;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.core.debug.api.config.DebugConfig;
import feed.playback.controller.PlayConfig;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.openboxv4.model.OpenBoxV4Model;
import com.alibaba.vase.v2.petals.openboxv4.prerender.OpenBoxV4PreRender;
import com.alibaba.vase.v2.petals.openboxv4.view.OpenBoxV4View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.light.widget.YKPreRenderImageView;

import java.util.HashMap;
import java.util.Map;

public class OpenBoxV4Presenter extends ZalmeRexBasePresenter<OpenBoxV4Model, OpenBoxV4View, ComponentItem> implements View.OnClickListener, PlayConfig {
    /**
     * Static, so it is shared by every instance; 0 means not yet resolved, and the first
     * constructor to run fills it from the first render view's context.
     */
    public static int roundRadius = 0;
    /**
     * Created lazily in init and kept across rebinds; only its stroke is reapplied on each bind.
     */
    public GradientDrawable borderDrawable;
    public YKPreRenderImageView foregroundView;
    /**
     * Returned by reference from getPlayParams, so callers see and can change this same map.
     */
    public HashMap<String, Object> playParams = new HashMap<>();

    public OpenBoxV4Presenter(final String modelClassName, final String viewClassName, final View view, final IService iService, final String config) {
        super(modelClassName, viewClassName, view, iService, config);
        new HashMap<>();
        this.foregroundView = (YKPreRenderImageView) view.findViewById(R.id.light_widget_foreground_drawable);
        if (roundRadius == 0) {
            roundRadius = DimenUtils.getDimensionPixelSize(this.mView.getRenderView().getContext(), R.dimen.yk_img_round_radius);
            DimenUtils.getDimensionPixelSize(this.mView.getRenderView().getContext(), R.dimen.resource_size_8);
        }
    }

    /**
     * Reset to null at the start of every init and set only when the main image is a GIF with a
     * pre-render image, so a stale rect never carries over to the next item.
     */
    public Rect preRenderRect = null;

    @Override
    public HashMap<String, Object> getPlayParams() {
        return this.playParams;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canPlay() {
        return false;
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        OpenBoxV4View openBoxV4View = this.mView;
        View findViewById = openBoxV4View.getRenderView().findViewById(R.id.light_widget_player_container);
        // Inflates only while the id still resolves to a ViewStub and playerContainer is unset;
        // once inflated, later calls skip this block, so the tag and rounded corners are applied
        // once. If the id is missing, the current playerContainer, possibly null, is returned.
        if (!(findViewById == null || !(findViewById instanceof ViewStub) || openBoxV4View.playerContainer != null || (openBoxV4View.playerContainer = ((ViewStub) findViewById).inflate()) == null)) {
            openBoxV4View.playerContainer.setTag("feed_play_view");
            ViewUtils.setRoundCorner(openBoxV4View.getRenderView(), DimenUtils.getDimensionPixelSize(openBoxV4View.getRenderView().getContext(), R.dimen.radius_secondary_medium));
        }
        return (ViewGroup) openBoxV4View.playerContainer;
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        Map map = null;
        this.preRenderRect = null;
        boolean showBottomImage = false;
        // True only when a pre-render exists and its main image is a GIF; every other case hides
        // the bottom layer.
        if (!(this.mModel.getPreRender() == null || !this.mModel.getPreRender().isMainImgGif())) {
            showBottomImage = true;
        }
        if (showBottomImage) {
            this.mView.bottomImgView.setPreRenderImage(this.mModel.getPreRender().mMainYKPreRenderImage);
            DebugModule.showView(this.mView.bottomImgView);
            if (this.mModel.getPreRender().mMainYKPreRenderImage != null) {
                this.preRenderRect = this.mModel.getPreRender().mMainYKPreRenderImage.getRect();
            }
        } else {
            DebugModule.hideView(this.mView.bottomImgView);
        }
        // When this is true, getPreRender() must be non-null, because its rTYKPreRenderImage is
        // read without a check.
        boolean isLiveImgGif = this.mModel.isLiveImgGif();
        if (this.mModel.isLiveImgGif()) {
            if (isLiveImgGif) {
                this.mView.gifView.setPreRenderImage(this.mModel.getPreRender().rTYKPreRenderImage);
                DebugModule.showView(this.mView.gifView);
            } else {
                DebugModule.hideView(this.mView.gifView);
            }
        } else {
            DebugModule.hideView(this.mView.gifView);
        }
        // Only BasicItemValue items get the border; any other property hides the foreground view
        // entirely.
        if (this.mData.getProperty() instanceof BasicItemValue) {
            int separatorColor = ThemeManager2.getColor("ykn_hideAbleSeparator");
            if (this.borderDrawable == null) {
                this.borderDrawable = new GradientDrawable();
                // The corner radius is set once at creation; the 0.5dp stroke below is set on
                // every bind, so the current theme separator colour is picked up each time.
                this.borderDrawable.setCornerRadius(DebugConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
            }
            this.borderDrawable.setStroke(ViewUtils.dp2px(DebugConfig.getContext(), 0.5f), separatorColor);
            this.foregroundView.setBackground(this.borderDrawable);
            this.foregroundView.setVisibility(View.VISIBLE);
        } else {
            this.foregroundView.setVisibility(View.GONE);
        }
        OpenBoxV4View openBoxV4View = this.mView;
        OpenBoxV4PreRender preRender = this.mModel.getPreRender();
        if (preRender != null) {
            // Clear the old pre-render when the item data has changed
            String token = openBoxV4View.preRenderToken;
            // A null stored token also counts as changed, so the first bind clears too. For
            // example, a view last bound with token "A" that now receives "B" is set to null
            // before the new pre-render is applied. When there is no pre-render, the stored token
            // is left as it was.
            if (token == null || !token.equals(preRender.getItemValueDataToken())) {
                openBoxV4View.preRenderView.setPreRender(null);
            }
            openBoxV4View.preRenderToken = preRender.getItemValueDataToken();
        }
        // Runs even when preRender is null, passing null together with whatever rect was found
        // above.
        openBoxV4View.preRenderView.setPreRender(preRender, this.preRenderRect);
        // Tracker args fall back to the null map when the model has no pre-render.
        AbsPresenter.bindAutoTracker(this.mView.preRenderView, this.mModel.getPreRender() != null ? this.mModel.getPreRender().args : map, "all_tracker");
        this.mView.preRenderView.setContentDescription(preRender != null ? preRender.getContentDescription() : null);
    }

    @Override
    public void onClick(View view) {
        // Every click, whatever the view, goes to the base class's more-click handling.
        onMoreClick();
    }
}
