/*
 * Renders the corner scene poster inside the player container and can hand the user off to an
 * interaction layer. buildView inflates the layout and routes clicks on the poster and close
 * button to the SceneAdListener. layoutContent places the click area and close button using
 * computeRect, which scales a design-space position to the player's layout size. hideCorner hides
 * the poster and starts an InteractionController. isCornerVisible reports whether that
 * controller's active view is attached, and refresh, showView and the presenter use it to keep the
 * poster hidden while the interaction is on screen.
 */
package ad.corner.scene;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.xadsdk.ui.component.AdInterceptClickFrameLayout;
import com.youku.xadsdk.ui.webview.FloatWebViewContainer;

import ad.core.AdConfig;
import ad.interaction.MtopResult;
import ad.interaction.callback.InteractionStateListener;
import ad.interaction.callback.VisibilityCallback;
import ad.interaction.view.InteractionCallbackWrapper;
import ad.interaction.view.InteractionController;
import ad.interaction.view.InteractionUtils;
import ad.interaction.view2.InteractionView;
import ad.player.state.PlayerState;
import ad.weex.util.AdHelper;
import app.ad.bounds.SixIntConfig;
import app.common.helpers.MiscUtils;
import fenmenix.detail.AdDetailView;

/**
 * Represent the ad of type corner-scene
 */
public class CornerSceneView2 extends AdDetailView implements CornerAdView {

    public AdInterceptClickFrameLayout clickLayout;
    public TUrlImageView closeButton;
    public InteractionController interactionController;
    public SceneAdListener sceneListener;

    /**
     * layoutInfo is captured once from playerState.state, and its width and height drive all
     * positioning here.
     */
    public CornerSceneView2(Context context, ViewGroup parent, PlayerState playerState, AdInfo adInfo, BidInfo bidInfo, SceneAdListener sceneListener) {
        super(context, parent, playerState, adInfo, bidInfo);
        layoutInfo = playerState.state;
        this.sceneListener = sceneListener;
    }

    @Override
    public boolean isCornerVisible() {
        // Returns true only while an interaction view is attached. It is false before hideCorner
        // and after release.
        return interactionController != null
                && interactionController.activeView != null
                && interactionController.activeView.attached;
    }

    @Override
    public void refresh() {
        layoutContent();
        // For interaction and type-17 bids, the poster shows only when no interaction is attached,
        // playback is running and the presenter is within the dot range.
        if (InteractionUtils.hasInteraction(bidInfo) || InteractionUtils.hasType17Landing(bidInfo)) {
            if (contentView != null) {
                contentView.setVisibility(!isCornerVisible() && listener.isPlaying() && sceneListener.canShowCorner() ? View.VISIBLE : View.GONE);
            }
        }
        // Parent visibility follows the playing state only once a controller exists.
        if (interactionController != null) {
            interactionController.reload();
            if (listener.isPlaying()) {
                parent.setVisibility(View.VISIBLE);
            } else {
                parent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void buildView() {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.xadsdk_player_ad_corner_scene, null);
        this.contentView = contentView;
        clickLayout = contentView.findViewById(R.id.xadsdk_corner_scene_container);
        // A tap anywhere on the poster area goes to the presenter's onClick.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneListener.onClick();
            }
        });
        FrameLayout displayContainer = contentView.findViewById(R.id.xadsdk_display_content_container);
        imageView = (TUrlImageView) contentView.findViewById(R.id.xadsdk_corner_scene_image);
        webView = contentView.findViewById(R.id.xadsdk_corner_scene_webview);

        closeButton = contentView.findViewById(R.id.xadsdk_corner_scene_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneListener.onClose();
            }
        });
        // Without a bid, the close button and ad label keep their layout defaults.
        if (bidInfo != null) {
            closeButton.setVisibility(bidInfo.needShowCloseButton() ? View.VISIBLE : View.GONE);
            contentView.findViewById(R.id.xadsdk_bottom_ad_label).setVisibility(bidInfo.isMarketing() ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void hideCorner() {
        contentView.setVisibility(View.GONE);
        // Each call creates a new controller and shows it in the parent; any previous one is not
        // stopped here.
        AdHelper.reportInteraction("ad_trade", "1209", bidInfo, null);

        interactionController = new InteractionController(context, bidInfo);
        interactionController.show(parent, true);

        // The final local is needed by the anonymous callbacks, and it keeps them on this
        // controller even after release nulls the field.
        final InteractionController controller = interactionController;
        final VisibilityCallback callback = new VisibilityCallback() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (contentView != null) {
                    // When the interaction hides and the presenter is still in range, the poster
                    // comes back.
                    if (!visible && sceneListener.canShowCorner()) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        if (interactionController.activeView != null) {
            interactionController.activeView.clickAction = 2;
            interactionController.activeView.rootLayout.setOnClickListener(interactionController.activeView);
        }
        InteractionView curView = controller.activeView;
        if (curView != null) {
            // The wrapper pairs the controller with the poster-restoring callback.
            controller.activeView.visibilityListener = new InteractionCallbackWrapper(controller, callback);
        }
        controller.listener = new InteractionStateListener() {
            @Override
            public void onAttached(MtopResult mtopResult) {
                // On attach, the interaction is stopped and the presenter pauses. That path runs
                // releaseScene and then this view's release.
                if (sceneListener != null) {
                    controller.stopInteraction();
                    sceneListener.onPause();
                }
            }

            @Override
            public void onDetached(MtopResult mtopResult) {
            }

            @Override
            public void onRelease() {
            }
        };

        controller.startInteraction();
    }

    @Override
    public void onError(int code) {
        // Forwards the code to the presenter, which reports a loss and pauses.
        sceneListener.setProgress(code);
    }

    @Override
    public void showView() {
        // 已经展示互动，海报就不需出现了
        if (!isCornerVisible()) {
            if (bidInfo != null && this.contentView != null) {
                // Plain bids always show the poster. Interaction and type-17 bids show it only
                // while playing. onShow fires in both cases, even when the poster ends up hidden.
                if ((!InteractionUtils.hasInteraction(bidInfo) && !InteractionUtils.hasType17Landing(bidInfo)) || listener.isPlaying()) {
                    contentView.setVisibility(View.VISIBLE);
                    this.contentView.findViewById(R.id.xadsdk_bottom_ad_label).setVisibility(bidInfo.isMarketing() ? View.GONE : View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }
            }
            sceneListener.onShow();
        }
    }

    @Override
    public void layoutContent() {

        try {
            // Layout happens only when canShow holds and the bid has position info. Any exception
            // is swallowed, so a bad config leaves the previous layout in place.
            if (canShow()) {
                if (bidInfo != null && bidInfo.getCreativeInfo() != null && bidInfo.getCreativeInfo().getPositionInfo() != null) {
                    boolean IS_DEBUG = AdConfig.enabled;
                    Rect rect = computeRect();
                    if (rect != null) {
                        // resetMargin click layout
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) clickLayout.getLayoutParams();
                        // The click area takes the rect's size, with a left margin of rect.left
                        // and a bottom margin of height minus rect.bottom. Example: height 1080,
                        // rect 150..450 by 300..600 gives a 300x300 area with a 480 bottom margin.
                        lp.width = rect.right - rect.left;
                        lp.height = rect.bottom - rect.top;
                        lp.setMargins(rect.left, 0, 0, layoutInfo.height - rect.bottom);
                        clickLayout.requestLayout();
                        // resetMargin close button layout
                        int extra = context.getResources().getDimensionPixelSize(R.dimen.xadsdk_scene_ad_close_width) / 2;

                        ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
                        clp.setMargins(rect.right - extra, 0, layoutInfo.width - rect.right - extra, layoutInfo.height - rect.top - extra);
                        clp.width = clp.height = (int) context.getResources().getDimension(R.dimen.xadsdk_scene_ad_close_width);
                        closeButton.requestLayout();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns an empty Rect when the position config is missing or invalid. Returns null on any
     * exception.
     */
    public final Rect computeRect() {
        // Reads the six ints of the position config. first and second are the design width and
        // height (the divisors), third and fourth are the design offsets, and fifth and sixth are
        // h and w.
        try {
            int margin = 0;
            int h = 0, w = 0, anchorX = 0, anchorY = 0, tgtW = 0, tgtH = 0;
            Rect r = new Rect();
            int width = layoutInfo.width;
            int height = layoutInfo.height;

            if (bidInfo.getCreativeInfo() != null && bidInfo.getCreativeInfo().getPositionInfo() != null) {
                SixIntConfig info = (SixIntConfig) bidInfo.getCreativeInfo().getPositionInfo();
                h = info.fifth;
                w = info.sixth;
                anchorX = info.first;
                anchorY = info.second;
                tgtW = info.third;
                tgtH = info.fourth;
            }

            // 校验
            if (w <= 0 || h <= 0 || anchorX <= 0 || anchorY <= 0) {
                return r;
            }

            // compare the aspect ratios of the player and the design size
            boolean pb = (long) width * anchorY > (long) anchorX * height;

            // In this branch, w is added to the vertical offset and computeSpan gives the width.
            // Example: height 1000, anchorY 720, tgtH 72 gives top 100.
            if (pb) {
                // 左右留白
                r.top = height * tgtH / anchorY;
                r.bottom = (tgtH + w) * height / anchorY;
                margin = MiscUtils.computeSpan(r.bottom, r.top, h, w);
                r.left = width * tgtW / anchorX;
                r.right = margin + r.left;

            } else {
                // 上下留白
                r.left = width * tgtW / anchorX;
                r.right = (tgtW + h) * width / anchorX;
                margin = MiscUtils.computeSpan(r.right, r.left, w, h);
                r.top = tgtH * height / anchorY;
                r.bottom = r.top + margin;
            }

            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void release() {
        // The controller is stopped and nulled, so isCornerVisible returns false afterwards.
        super.release();
        if (this.interactionController != null) {
            this.interactionController.stopInteraction();
            this.interactionController = null;
        }
    }
}
