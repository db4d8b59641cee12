/*
 * Shows a corner ad strip in the player and swaps it for an interaction view when hideCorner runs.
 * buildView inflates the strip and routes container and close clicks to the SceneAdListener, and
 * layoutContent sizes it from the presenter's flag. showView and refresh then decide whether the
 * strip or the interaction view is visible. The cornerAdController created in hideCorner is the
 * shared state: while its active view is attached, isCornerVisible reports true and showView does
 * nothing. release stops that controller and drops it.
 */
package ad.corner.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.interaction.MtopResult;
import ad.interaction.callback.InteractionStateListener;
import ad.interaction.callback.VisibilityCallback;
import ad.interaction.view.InteractionCallbackWrapper;
import ad.interaction.view.InteractionController;
import ad.interaction.view.InteractionUtils;
import ad.interaction.view2.InteractionView;
import ad.player.state.PlayerState;

import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.xadsdk.ui.component.AdInterceptClickFrameLayout;
import com.youku.xadsdk.ui.webview.FloatWebViewContainer;

import app.log3.DimenUtils;

import fenmenix.detail.AdDetailView;

public class CornerSceneView extends AdDetailView implements CornerAdView {

    /**
     * 角标广告的容器。
     */
    public AdInterceptClickFrameLayout containerLayout;

    /**
     * 提示文字。
     */
    public TextView tipsView;

    /**
     * 广告角标关闭按钮。
     */
    public TUrlImageView closeButton;

    /**
     * Receives show, click, close, pause and error events from this view; layoutContent also reads
     * its visibleFlag when it is a CornerScenePresenter.
     */
    public SceneAdListener sceneListener;

    /**
     * 在 {@link CornerSceneView#hideCorner()} 中创建的互动控制器。
     */
    public InteractionController cornerAdController;

    /**
     * camera.state is read at once, so camera must not be null.
     */
    public CornerSceneView(Context context, ViewGroup adParent, PlayerState camera, AdInfo adInfo, BidInfo bidInfo, SceneAdListener listener) {
        super(context, adParent, camera, adInfo, bidInfo);
        layoutInfo = camera.state;
        sceneListener = listener;
    }

    @Override
    public void showView() {
        // While the interaction view from hideCorner is attached, nothing changes and onShow is
        // not sent.
        if (isCornerVisible()) {
            return;
        }
        // For a bid with an interaction or type-17 landing, the strip is hidden unless listener
        // reports the corner visible; otherwise it is shown, with the ad label hidden for
        // marketing bids.
        if (bidInfo != null && contentView != null) {
            if ((InteractionUtils.hasInteraction(bidInfo) || InteractionUtils.hasType17Landing(bidInfo)) && !listener.isCornerVisible()) { // 角标与互动广告互斥
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.xadsdk_bottom_ad_label).setVisibility(bidInfo.isMarketing() ? View.GONE : View.VISIBLE);
            }
        }
        sceneListener.onShow();
    }

    @Override
    public boolean isCornerVisible() {
        return cornerAdController != null && cornerAdController.activeView != null
                && cornerAdController.activeView.attached;
    }

    @Override
    public void onError(int errorCode) {
        sceneListener.setProgress(errorCode);
    }

    @Override
    public void refresh() {
        // update view size
        layoutContent();
        // Sizing is applied first, and it is skipped when canShow is false; the visibility rules
        // below run either way.
        if (InteractionUtils.hasInteraction(bidInfo) || InteractionUtils.hasType17Landing(bidInfo)) { // 角标与互动广告互斥
            if (contentView != null) {
                // The strip shows only when no interaction view is attached, listener reports the
                // corner visible and sceneListener allows it; any one failing hides it.
                contentView.setVisibility((!isCornerVisible() && listener.isCornerVisible() && sceneListener.canShowCorner()) ? View.VISIBLE : View.GONE);
            }
        }
        if (cornerAdController != null) {
            cornerAdController.reload();
            // INVISIBLE rather than GONE keeps the parent's space in the layout while the corner
            // is not allowed.
            if (listener.isCornerVisible()) {
                parent.setVisibility(View.VISIBLE);
            } else {
                parent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void buildView() {
        // Inflated without a root, so the layout's root parameters are not applied; the fields
        // found below must be set before layoutContent reads tipsView and containerLayout.
        contentView = LayoutInflater.from(context).inflate(R.layout.xadsdk_player_ad_horse_race_lamp, null);
        containerLayout = (AdInterceptClickFrameLayout) contentView.findViewById(R.id.xadsdk_corner_scene_container);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneListener.onClick();
            }
        });
        FrameLayout displayContainer = (FrameLayout) contentView.findViewById(R.id.xadsdk_display_content_container);//用于放置图片，视频广告
        imageView = (TUrlImageView) contentView.findViewById(R.id.xadsdk_corner_scene_image);
        webView = (FloatWebViewContainer) contentView.findViewById(R.id.xadsdk_corner_scene_webview);
        tipsView = (TextView) contentView.findViewById(R.id.tv_tips);
        closeButton = (TUrlImageView) contentView.findViewById(R.id.xadsdk_corner_scene_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneListener.onClose();
            }
        });
        if (bidInfo != null) {
            closeButton.setVisibility(bidInfo.needShowCloseButton() ? View.VISIBLE : View.GONE);
            contentView.findViewById(R.id.xadsdk_bottom_ad_label).setVisibility(bidInfo.isMarketing() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void layoutContent() {
        if (!canShow()) {
            return;
        }
        // Large mode is read only from a CornerScenePresenter listener; any other listener gets
        // the small layout.
        boolean isLargeMode = false;
        if (sceneListener instanceof CornerScenePresenter) {
            isLargeMode = ((CornerScenePresenter) sceneListener).visibleFlag.get();
        }
        if (bidInfo != null && bidInfo.getCreativeInfo() != null && bidInfo.getCreativeInfo().getPositionInfo() != null) {
            ViewGroup.MarginLayoutParams tipsParams = (ViewGroup.MarginLayoutParams) tipsView.getLayoutParams();
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams();
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Large mode gives a 24 dp strip with the tips text 22 dp from the left; otherwise 20
            // dp and 4 dp. Width is match_parent in both, and nothing changes without position
            // info.
            if (isLargeMode) {
                containerParams.height = DimenUtils.dp2px(24);
                tipsParams.setMargins(DimenUtils.dp2px(22), 0, 0, 0);
            } else {
                containerParams.height = DimenUtils.dp2px(20);
                tipsParams.setMargins(DimenUtils.dp2px(4), 0, 0, 0);
            }
            tipsView.requestLayout();
            containerLayout.requestLayout();
        }
    }

    @Override
    public void release() {
        super.release();
        // Clearing the field makes isCornerVisible false and stops refresh from reloading this
        // controller.
        if (cornerAdController != null) {
            cornerAdController.stopInteraction();
            cornerAdController = null;
        }
    }

    @Override
    public void hideCorner() {
        // The strip is hidden before the interaction view is shown, so the two do not overlap.
        contentView.setVisibility(View.GONE);
        AdHelper.reportInteraction("ad_trade", "1209", bidInfo, null);
        cornerAdController = new InteractionController(context, bidInfo);
        cornerAdController.show(parent, true);
        InteractionView interactionView = cornerAdController.activeView;
        if (interactionView != null) {
            // Taps on the root layout go to the interaction view itself, with clickAction set to
            // 2.
            interactionView.clickAction = 2;
            interactionView.rootLayout.setOnClickListener(interactionView);
        }
        // Final copy for the anonymous callbacks, so they keep using this controller even if the
        // field is later replaced or cleared.
        final InteractionController controller = cornerAdController;
        VisibilityCallback callback = new VisibilityCallback() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // When the interaction view becomes hidden, the strip returns, but only if
                // sceneListener still allows the corner.
                if (contentView != null && !visible) {
                    if (sceneListener.canShowCorner()) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        InteractionView view = controller.activeView;
        if (view != null) {
            view.visibilityListener = new InteractionCallbackWrapper(controller, callback);
        }
        controller.listener = new InteractionStateListener() {
            @Override
            public void onRelease() {

            }

            @Override
            public void onAttached(MtopResult info) {
                // As soon as the interaction attaches, it is stopped and the scene listener is
                // paused.
                if (null != sceneListener) {
                    controller.stopInteraction();
                    sceneListener.onPause();
                }
            }

            @Override
            public void onDetached(MtopResult info) {

            }
        };
        controller.startInteraction();
    }
}
