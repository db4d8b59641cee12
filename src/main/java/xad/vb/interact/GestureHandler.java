/*
 * Handles gesture interaction on an ad. A gesture result from the JS bridge is tracked, exposed
 * and routed to a plain ad click, a landing page or a pop-up activity. The fields are filled by
 * the caller and shared with the listener classes in this package, which read bidInfo and
 * interactionInfo, set h5Loaded, and call openLanding and removeInteraction back. Type 44
 * interactions depend on a cached lottie zip: ensureCreativeDownloaded fetches it ahead of time,
 * and onGesture opens the pop only when the unpacked data.json is found.
 */
package xad.vb.interact;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdSdkManager;
import app.ad.log.AdLog;
import app.ad.log.FileUtils2;
import app.ad.vbcache.VbAssetManager;
import ad.model.AdItem2;
import app.pip.state.ResponsiveIntelligence;
import app.core.ads.AdConfig;
import app.ad.click.AdClickProxy;
import ads.vb.popup.AdPopState;
import xad.banner.ut.BannerTracker;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.CreativeItem;
import com.alimm.xadsdk.base.model.InteractionCreativeInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.youku.xadsdk.base.interaction.jsbridge.GestureJsBridge;
import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;
import com.youku.xadsdk.ui.shake.SplashShakeView;
import com.youku.xadsdk.vb.AdPopActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 手势互动
 *
 */
public class GestureHandler implements GestureJsBridge.GestureCallback {

    public Context context;
    public ViewGroup container;//容器
    public InteractionInfo interactionInfo;//互动数据
    public AdInteractionWebViewContainer webContainer;//互动Web
    public BidInfo bidInfo;
    /**
     * Written by H5LoadListener and read by updateVisibility.
     */
    public boolean h5Loaded = false;//H5是否加载成功
    public SplashShakeView shakeView;//摇一摇

    /**
     * lottie素材未缓存时下载
     */
    public final void ensureCreativeDownloaded() {
        // Only type 44 uses the lottie zip; other types return without work. The cache file is
        // looked up by the creative item's name, and a download of just this bid is queued only
        // when that file is missing.
        if(this.interactionInfo.getType() == 44) {
            CreativeItem item = VbAssetManager.getLottieZipItem(this.bidInfo);
            if(item != null) {
                String path = FileUtils2.joinPath(VbAssetManager.getZipCacheDir(this.context),item.getName());
                File fs = new File(path);
                if(!fs.exists()) {
                    ArrayList<BidInfo> bidInfos = new ArrayList<>();
                    bidInfos.add(this.bidInfo);
                    VbAssetManager.cacheVbAssets(this.context,bidInfos,4);
                }
            }
        }
    }

    /**
     * 回调手势
     *
     * @param result the gesture recongize result.
     */
    @Override
    public void onGesture(int result) {
        // Both are needed for tracking and routing, so a gesture that arrives before they are set
        // is dropped without any exposure.
        if (this.bidInfo == null || this.interactionInfo == null) {
            return;
        }
        // Each gesture that gets past the null check is exposed as both click and interact_click
        // before its result is looked at.
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.bidInfo, "click", false, false);
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.bidInfo, "interact_click", false, false);
        boolean supportResponsive = ResponsiveIntelligence.isResponsiveSupported();
        if (AdLog.enabled) {
            this.interactionInfo.getType();
        }
        // For type 44 on a device that supports responsive mode, the recognized result is replaced
        // by 2. For example, a success result of 1 is tracked as gesture_fail and becomes a plain
        // ad click.
        if (this.interactionInfo.getType() == 44 && supportResponsive) {
            result = 2;
        }
        switch (result) {
            case 0:
                BannerTracker.trackEvent("xad_interaction", "gesture_click", this.bidInfo, null);
                processAdClick();
                break;
            case 1:
                BannerTracker.trackEvent("xad_interaction", "gesture_sus", this.bidInfo, null);
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.bidInfo, "interact_done", false, false);
                if (this.interactionInfo.getType() == 44) {
                    String zipPath = "";
                    InteractionInfo info = this.interactionInfo;
                    Context ctx = this.context;
                    // zipPath stays empty when there is no lottie creative or its url is empty.
                    if(info != null && info.getCreativeInfo() != null) {
                        CreativeItem item = info.getCreativeInfo().getLottieZipCreativeInfo();
                        if(item != null && !TextUtils.isEmpty(item.getUrl())) {
                            zipPath = FileUtils2.joinPath(VbAssetManager.getZipCacheDir(ctx),item.getName());
                        }
                    }
                    File dFile = new File(zipPath, "data.json");
                    // data.json exists only once the zip has been unpacked into the cache dir.
                    // When it is found, the bid and a PopInteractCallback are stored in the shared
                    // AdPopState holder before the activity starts. NEW_TASK lets a non-activity
                    // context start it.
                    if (dFile.exists()) {
                        BannerTracker.trackEvent("xad_interaction", "gesture_to_pop", GestureHandler.this.bidInfo, null);
                        AdPopState state = AdPopState.Holder.instance;
                        state.bidInfo = GestureHandler.this.bidInfo;
                        state.listener = new PopInteractCallback(GestureHandler.this, info);
                        Context context = GestureHandler.this.context;
                        if(context!=null) {
                            Intent intent = new Intent(context, AdPopActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        return;
                    }
                    // Without the pop asset, type 44 falls back to a plain click, and
                    // gesture_to_h5 is sent after the click has been handled.
                    processAdClick();
                    BannerTracker.trackEvent("xad_interaction", "gesture_to_h5", this.bidInfo, null);
                    return;
                }
                // A success on any type other than 44 goes to the interaction's gesture links
                // rather than the ad's own click target.
                openLanding(this.interactionInfo, false);
                break;
            case 2:
                BannerTracker.trackEvent("xad_interaction", "gesture_fail", this.bidInfo, null);
                processAdClick();
                break;
        }
    }

    /**
     * 点击逻辑
     */
    public final void processAdClick() {
        if (AdConfig.DEBUG) {
            String msg = "processAdClick: this = " + GestureHandler.this;
        }
        // The click is dropped when AdClickProxy does not allow it for 2002 and this bid.
        if (AdClickProxy.isClickAllowed(2002, this.bidInfo)) {
            new AdClickProxy().handleClick(this.context, new AdItem2(this.bidInfo));
        }
    }

    // 打开落地页
    public void openLanding(InteractionInfo interactionInfo, boolean isPop) {
        AdItem2 adItem;
        // Without creative info the item is built from the bid alone.
        if (interactionInfo == null || interactionInfo.getCreativeInfo() == null) {
            adItem = new AdItem2(this.bidInfo);
        } else {
            InteractionCreativeInfo creativeInfo = interactionInfo.getCreativeInfo();
            String gestureLink = creativeInfo.getGestureLink();
            String deepLink = creativeInfo.getGestureDeepLink();
            ArrayList<LandingInfo> landingList = new ArrayList<>();
            // The deep link (12) is listed before the web link (1). Either is skipped when empty,
            // so the list may hold zero, one or two entries.
            if (!TextUtils.isEmpty(deepLink)) {
                landingList.add(new LandingInfo(12, deepLink));
            }
            if (!TextUtils.isEmpty(gestureLink)) {
                landingList.add(new LandingInfo(1, gestureLink));
            }
            boolean debug = AdConfig.DEBUG;
            adItem = new AdItem2(landingList, this.bidInfo);
        }
        new AdClickProxy().handleClick(this.context, adItem);
        //pop点击回调
        if (isPop) {
            // Pop clicks report interact_evnelor_click after the click has been handled.
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.bidInfo, "interact_evnelor_click", false, false);
        }
    }

    /** Shows the H5 gesture container when its page has loaded and its layout is shown; hides it otherwise. */
    public void updateVisibility() {
        if (this.webContainer != null) {
            // H5LoadListener only sets h5Loaded, so this must be called again after a load result
            // for the result to show.
            boolean show = this.h5Loaded && this.container != null && this.container.getVisibility() == View.VISIBLE;
            this.webContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 移除交互
     *
     * @param container 容器
     */
    public void removeInteraction(ViewGroup container) {
        boolean debug = AdConfig.DEBUG;
        AdInteractionWebViewContainer adInteractionWebViewContainer = this.webContainer;
        // Only one of the two is released per call: the web container takes precedence, and the
        // shake view is released only when there is no web container. Both branches need a
        // non-null container argument, and nulling the field makes a repeated call move on to the
        // shake view or do nothing.
        if (adInteractionWebViewContainer != null && container != null) {
            adInteractionWebViewContainer.releaseWebView();
            container.removeView(this.webContainer);
            BannerTracker.trackEvent("xad_action", "gesture_remove", this.bidInfo, null);
            this.webContainer = null;
        } else if (this.shakeView != null && container != null) {
            this.shakeView.setVisibility(View.GONE);
            this.shakeView.release();
            this.shakeView = null;
        }
    }
}
