/*
 * Runs a corner scene ad during playback and reports its outcome. Playback ticks arrive in
 * onSizeChanged, which does nothing until onData has set started. Each tick asks the
 * SceneAdPresenter marker whether to request a scene, gated by canRequestScene. Once the position
 * falls inside the marker's dotStart..dotEnd range, it reports show-ready and then either builds a
 * corner view through showRenderer or reports why it could not. Leaving the range while the
 * interaction layer is not attached ends in onPause, which releases the view and clears marker
 * state. The view calls back through the SceneAdListener methods for clicks, closes, shows and
 * errors.
 */
package ad.corner.scene;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.youku.xadsdk.config.model.SceneConfigInfo;

import ad.core.AdConfig;
import ad.interaction.view.InteractionUtils;
import ad.weex.util.AdHelper;
import app.ad.model2.AdRequestParams;
import app.ads.AdSdkManager;
import app.ads.config.AbTestConfigStore;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.interaction.state.BidInfoCache;
import fenmenix.detail.AdDetailView;
import fenmenix.detail.BaseAdHolder;
import fenmenix.detail.BaseFenmeNix;
import ad.paster.PlayerAdContext;

import java.util.concurrent.atomic.AtomicBoolean;

public class CornerScenePresenter extends BaseFenmeNix implements SceneAdListener {
    /**
     * Always built as a SceneAdPresenter in the constructor. The code casts it to both
     * SceneAdPresenter and BaseAdHolder, so whatever is assigned here must be both.
     */
    public SceneAdMarker marker;
    public CornerAdView cornerView;

    public AtomicBoolean visibleFlag = new AtomicBoolean(false);

    /** Whether show-ready was reported for the current scene; it is reported once. */
    public boolean visible;

    public CornerScenePresenter(PlayerAdContext context, ViewGroup container) {
        super(context, container);
        this.marker = new SceneAdPresenter(context);
    }

    /**
     * Recomputed on ticks only in the multi-screen branch of onSizeChanged. canShowCorner returns
     * it, and the views use it to decide whether the poster may reappear.
     */
    public boolean inDotRange;

    @Override
    public boolean canShowCorner() {
        return inDotRange;
    }

    @Override
    public void resetState() {
        super.resetState();
        ((SceneAdPresenter) marker).reset();
    }

    /**
     * Returns false without any report when there is no video info. Each of the three content
     * checks reports an error under type 23 with its own code and the current playback position.
     * The final test refuses when the video is already marked shown or plugin 7 is showing, and it
     * does not report.
     */
    public final boolean canRequestScene() {
        if (host.playerVideoInfo == null) {
            return false;
        }

        ConfigStore sceneConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getSceneConfig();
        // The config must be loaded before it is read; the cast on the next line depends on it
        // being loaded as SceneConfigInfo.
        sceneConfig.load(SceneConfigInfo.class);
        if (!((SceneConfigInfo) sceneConfig.config).getEnabled()) {
            AdHelper.reportErrorWithTime(23, host.playerVideoInfo, "ad_disabled", host.playerControl.getCurrentPosition());
            return false;
        }

        if (app.ad.util2.AdHelper.isPoliticsDisabled(host.playerVideoInfo.urls)) {
            AdHelper.reportErrorWithTime(23, host.playerVideoInfo, "6400", host.playerControl.getCurrentPosition());
            return false;
        }

        if (TextUtils.isEmpty(host.playerVideoInfo.format)) {
            AdHelper.reportErrorWithTime(23, host.playerVideoInfo, "6300", host.playerControl.getCurrentPosition());
            return false;
        }

        return !host.playerVideoInfo.shown
                && !host.isPluginShowing(7);
    }

    public final boolean canPresentScene() {
        try {
            // All conditions must hold. Any exception, such as a null bidInfo on the marker,
            // yields false instead of escaping into the tick handler.
            if (!showing && AdOrangeConfigHolder.instance.getAdOrangeConfig().getSceneConfig().supportsCreativeType(((BaseAdHolder) marker).bidInfo.getCreativeType())
                    && !host.isPluginShowing(27)
                    && !host.isPluginShowing(8)
                    && !host.isPluginShowing(7)
                    && canShow) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes the bid from the cache that showRenderer filled, clears visibility slot 23 and drops
     * showing. The null check lets it run when no view exists, so it can be called repeatedly.
     */
    public void releaseScene() {
        boolean IS_DEBUG = AdConfig.enabled;
        BidInfoCache.getInstance().remove(((BaseAdHolder) marker).bidInfo);
        host.clearVisibility(23);
        showing = false;
        if (cornerView != null) {
            cornerView.release();
        }
        cornerView = null;
    }

    public final void reportLossReason() {
        if (showing) {
            return;
        }
        // The checks run in the same order as canPresentScene, so the first failing condition
        // picks the code. If none of the listed conditions fail, -1 is sent.
        int reason = -1;
        if (!AdOrangeConfigHolder.instance.getAdOrangeConfig().getSceneConfig().supportsCreativeType(((BaseAdHolder) marker).bidInfo.getCreativeType()))
            reason = 502;
        else if (host.isPluginShowing(27))
            reason = 102;
        else if (host.isPluginShowing(8))
            reason = 101;
        else if (host.isPluginShowing(7))
            reason = 106;
        else if (!canShow)
            reason = 110;

        AdInfo adInfo = ((BaseAdHolder) marker).adInfo;
        // Ticks inside the range keep calling this method. Comparing against tag sends the loss
        // only once per request id, for example once for request "A" however many ticks fail.
        if (adInfo != null && !TextUtils.equals(tag, adInfo.getRequestId())) {
            tag = adInfo.getRequestId();
            AdHelper.reportLoss(adInfo, ((BaseAdHolder) marker).bidInfo, host.playerVideoInfo, adInfo.getType(), String.valueOf(reason), "");
        }
    }

    public void showRenderer() {
        boolean IS_DEBUG = AdConfig.enabled;
        try {
            // Any earlier view is released first, so at most one corner view is alive.
            releaseScene();
            host.markVisible(23);
            showing = true;
            if (marker != null && ((BaseAdHolder) marker).bidInfo != null && ((BaseAdHolder) marker).bidInfo.getTemplateId() == 155) {
                AbTestConfigStore abTestConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getAbTestConfig();
                boolean isSpinEnable = abTestConfig != null && abTestConfig.isInSwitchList("horse_race_lamp");
                // With template 155 and the horse_race_lamp switch on, the view is released again
                // and nothing is shown; releaseScene also resets the showing flag that was just
                // set.
                if (isSpinEnable) {
                    releaseScene();
                    return;
                }
                cornerView = new CornerSceneView(host.context, container, host.playerState, ((BaseAdHolder) marker).adInfo, ((BaseAdHolder) marker).bidInfo, this);
            } else {
                cornerView = new CornerSceneView2(host.context, container, host.playerState, ((BaseAdHolder) marker).adInfo, ((BaseAdHolder) marker).bidInfo, this);
            }

            ((AdDetailView) cornerView).show();
            // Added only after show() returns. releaseScene removes it again.
            BidInfoCache.getInstance().add(((BaseAdHolder) marker).bidInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the view's onError. It reports a loss with reason "201" when the creative type is
     * "1", otherwise "202", and passes the error code as the detail. It then pauses.
     */
    @Override
    public void setProgress(int code) {
        boolean IS_DEBUG = AdConfig.enabled;
        AdInfo adInfo = ((BaseAdHolder) marker).adInfo;
        BidInfo bidInfo = ((BaseAdHolder) marker).bidInfo;
        AdRequestParams playerVideoInfo = host.playerVideoInfo;
        if (adInfo != null && bidInfo != null) {
            String reason = TextUtils.equals(bidInfo.getCreativeType(), "1") ? "201" : "202";
            AdHelper.reportLoss(adInfo, bidInfo, playerVideoInfo, bidInfo.getType(), reason, String.valueOf(code));
        }
        onPause();
    }

    @Override
    public void onData(Object data) {
        if (!enabled) {
            return;
        }
        ((SceneAdPresenter) marker).bindView(this);
        // onSizeChanged ignores ticks until this flag is set.
        started = true;
    }

    @Override
    public void onSizeChanged(int current, int total) {
        try {
            if (!enabled || !started) {
                return;
            }
            // The marker decides whether this position triggers a request, and canRequestScene can
            // still veto it.
            if (((SceneAdPresenter) marker).tryTriggerScene(current)) {
                if (canRequestScene()) {
                    ((SceneAdPresenter) marker).requestScene(current, total);
                }
            }
            // 多屏
            if (((SceneAdPresenter) marker).checkMultiScreen()) {
                // Example: with dotStart 30, dotEnd 40 and current 35, this is true. With current
                // 41, or with no bidInfo, it is false.
                inDotRange = ((SceneAdPresenter) marker).bidInfo != null
                        && ((SceneAdPresenter) marker).dotStart <= current
                        && ((SceneAdPresenter) marker).dotEnd >= current;
                if (inDotRange) {
                    // visible stays set after the first in-range tick, so later ticks only
                    // re-check whether the scene can be presented.
                    if (!visible) {
                        AdHelper.reportNodePrepared(((BaseAdHolder) marker).bidInfo, ((BaseAdHolder) marker).bidInfo.getType());
                        visible = true;
                    }
                    if (canPresentScene()) {
                        showRenderer();
                    } else {
                        reportLossReason();
                    }
                } else if (showing && !cornerView.isCornerVisible()) {
                    onPause();
                }
            } else if (showing && !cornerView.isCornerVisible()
                    && !(((SceneAdPresenter) marker).bidInfo != null
                    && ((SceneAdPresenter) marker).dotStart <= current
                    && ((SceneAdPresenter) marker).dotEnd >= current)) {
                onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        releaseScene();
        ((SceneAdPresenter) marker).clearState();
    }

    @Override
    public void onReset() {
        // A loss with code 401 is sent only if show-ready was never reported and an ad exists.
        if (!visible && ((BaseAdHolder) marker).adInfo != null) {
            AdHelper.reportLoss(((BaseAdHolder) marker).adInfo, ((BaseAdHolder) marker).bidInfo, host.playerVideoInfo, ((BaseAdHolder) marker).adInfo.getType(), String.valueOf(401), "");
        }
        resetState();
    }

    @Override
    public void onDestroyState() {
        // Same rule as onReset, but with code 403.
        if (!visible && ((BaseAdHolder) marker).adInfo != null) {
            AdHelper.reportLoss(((BaseAdHolder) marker).adInfo, ((BaseAdHolder) marker).bidInfo, host.playerVideoInfo, ((BaseAdHolder) marker).adInfo.getType(), String.valueOf(403), "");
        }
        resetState();
    }

    @Override
    public void onShowRequest() {
        boolean IS_DEBUG = AdConfig.enabled;
        // Any shown corner view is released before another show proceeds.
        releaseScene();
    }

    @Override
    public void onAdStart() {
        if (cornerView != null) {
            cornerView.refresh();
        }
    }

    @Override
    public void destroy() {
        // Same rule as onReset, but with code 402.
        if (!visible && ((BaseAdHolder) marker).adInfo != null) {
            AdHelper.reportLoss(((BaseAdHolder) marker).adInfo, ((BaseAdHolder) marker).bidInfo, host.playerVideoInfo, ((BaseAdHolder) marker).adInfo.getType(), String.valueOf(402), "");
        }
        resetState();
    }

    @Override
    public void onClick() {
        BidInfo bidInfo = ((BaseAdHolder) marker).bidInfo;
        // This branch is taken when the first landing entry has type 17. When such a bid has no
        // interaction, the click does nothing.
        if (bidInfo != null && bidInfo.getLandingInfo() != null && !bidInfo.getLandingInfo().isEmpty()
                && 17 == bidInfo.getLandingInfo().get(0).getType()) {
            if (InteractionUtils.hasInteraction(bidInfo)) {
                InteractionInfo interactionInfo = bidInfo.getInteractionInfo();
                if (interactionInfo != null) {
                    // Fills defaults into the interaction info: x 800, y 0 when both coordinates
                    // are zero, and 534 by 750 when either dimension is zero.
                    if (interactionInfo.getXCoord() == 0 && interactionInfo.getYCoord() == 0) {
                        interactionInfo.setXCoord(800);
                        interactionInfo.setYCoord(0);
                    }
                    if (interactionInfo.getWidth() == 0 || interactionInfo.getHeight() == 0) {
                        interactionInfo.setWidth(534);
                        interactionInfo.setHeight(750);
                    }
                }
                // Hides the poster and starts the interaction layer before the click is exposed.
                cornerView.hideCorner();
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "click", false, false);
            }
        } else {
            AdRequestParams playerVideoInfo = host.playerVideoInfo;
            // Every other bid, including one with no landing info, goes to the shared click
            // handler under slot 23.
            handleClick(23, bidInfo);
        }
    }

    @Override
    public void onClose() {
        boolean IS_DEBUG = AdConfig.enabled;
        // The close is exposed, and the marker's hasRequested is set before onPause clears the
        // marker state.
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(((BaseAdHolder) marker).bidInfo, "close", true, false);
        ((SceneAdPresenter) marker).hasRequested = true;
        onPause();
    }

    @Override
    public void onShow() {
        boolean IS_DEBUG = AdConfig.enabled;
        // The impression is exposed. CornerSceneView2.showView calls this whenever the interaction
        // layer is not attached.
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(((BaseAdHolder) marker).bidInfo, "imp", true, false);
    }
}
