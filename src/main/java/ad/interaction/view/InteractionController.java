/*
 * Drives the interaction layer for a single bid. show builds an InteractionView whose content
 * depends on the creative type, and startInteraction and stopInteraction track whether an
 * interaction is running. A click on the view goes through interactionCallback, which sends a
 * trade request through AdDispatcher. The result comes back on requestCallback, which shows the
 * server tag or a default text as a toast and tells the state listener. isRequesting is shared by
 * the two callbacks and keeps a second click from sending another request while one is in flight.
 */
package ad.interaction.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import device.info.DeviceInfo2;
import app.ads.AdSdkManager;
import ad.interaction.AdDispatcher;
import ad.interaction.AdRequest;
import ad.interaction.MtopResult;
import app.interaction.callback.InteractionCallback;
import app.interaction.log.InteractionLog;
import ad.weex.util.AdHelper;
import app.main.net.util.NetworkUtils;
import app.core.ads.AdConfig;
import ad.interaction.callback.ClickCallback;
import ad.interaction.callback.InteractionStateListener;
import ad.interaction.view2.ButtonClickListener;
import ad.interaction.view2.ContainerClickListener;
import app.main.xad.base.interaction.view.ImageFailListener;
import app.main.xad.base.interaction.view.ImageSuccessListener;
import ad.interaction.view2.InteractionView;
import ad.interaction.view2.JsBridgeListener;
import ad.interaction.view2.WebViewListener;
import app.main.xad.base.web.InteractionUrlUtils;
import app.seltenex.util.SelteNexUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionCreativeInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.xadsdk.base.interaction.jsbridge.AdClickJSBridge;
import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InteractionController {
    public Context context;
    public BidInfo bidInfo;
    public InteractionInfo interactionInfo;
    public InteractionView activeView;
    /**
     * Set by startInteraction and cleared by stopInteraction. A second start while this is true is
     * reported as an error instead.
     */
    public boolean isInteracting;
    /**
     * True from the moment a click passes the network check until either requestCallback method
     * runs. Clicks in that window are dropped.
     */
    public boolean isRequesting = false;
    public InteractionStateListener listener;
    /**
     * Optional receiver of close events forwarded by interactionCallback.
     */
    public ClickCallback viewListener;

    /**
     * Both outcomes clear isRequesting and show a toast with result.tag, or with the default
     * success or failure string when the tag is empty. Success then calls onAttached and failure
     * calls onDetached.
     */
    public InteractionCallback requestCallback = new InteractionCallback() {
        @Override
        public void onSuccess(MtopResult result) {
            isRequesting = false;
            SelteNexUtils.showToast(context, TextUtils.isEmpty(result.tag) ? context.getResources()
                    .getString(R.string.xadsdk_default_success) : result.tag, 1);
            if (listener!=null) listener.onAttached(result);
        }

        @Override
        public void onFail(MtopResult result) {
            SelteNexUtils.showToast(context,  TextUtils.isEmpty(result.tag) ? context.getResources()
                    .getString(R.string.xadsdk_default_fail) : result.tag, 1);
            isRequesting = false;
            if (listener!=null) listener.onDetached(result);
        }
    };

    public ClickCallback interactionCallback = new ClickCallback() {
        @Override
        public void onClose() {
            if(null != viewListener){
                viewListener.onClose();
            }
        }

        // An offline click only shows a toast and does not set isRequesting. Otherwise the
        // listener gets onRelease before the request is built. The request then reports trade
        // event "1200", is dispatched, and exposes "interact_click".
        @Override
        public void onClick() {
            if (!NetworkUtils.isNetworkAvailable()) {
                SelteNexUtils.showToast(context, context.getResources()
                        .getString(R.string.xadsdk_no_network_tips), 1);
                return;
            }

            if(isRequesting){
                return;
            }
            isRequesting = true;
            if (listener!=null) listener.onRelease();
            BidInfo bid = bidInfo;
            InteractionInfo info = interactionInfo;
            InteractionCallback callback = requestCallback;
            if (bid != null && info != null) {
                Map<String, String> goodsParams = null;
                AdHelper.reportInteraction("ad_trade", "1200", bid, null);
                AdDispatcher dispatcher = AdDispatcher.getInstance();
                Objects.requireNonNull(dispatcher);
                InteractionInfo requestInfo = bid.getInteractionInfo();
                if (requestInfo == null) {
                    InteractionLog.log("InteractionManager", "requestInteraction: interactionInfo is null");
                } else {
                    // Type 101 is sent to the dispatcher as 26. Every other type passes through
                    // unchanged; for example, 48 stays 48.
                    int type = requestInfo.getType();
                    if (type == 101) {
                        type = 26;
                    }
                    if (InteractionLog.enabled) {
                        String msg = "requestInteraction: advItem = " + type + " ,authPriority = "
                                + dispatcher.authConfig + " ,mUserLogin = " + dispatcher.loggedIn
                                + " ,mMtop = " + dispatcher.mtop;
                    }
                    try {
                        // The creative's goods map is filled in place with the placement id and
                        // impression id. It also gets mkey when activityCode is set, quantity "1"
                        // when itemId is set, and for type 48 a "follow,cart" workflow with the
                        // cart item id. If this fails, for example because creative info is
                        // missing, goodsParams stays null and the request is still sent without
                        // goods.
                        Map<String, String> goodsInfo = requestInfo.getCreativeInfo().getGoodsInfo();
                        goodsInfo.put("pid", String.valueOf(bid.getType()));
                        goodsInfo.put("reqId", String.valueOf(bid.getImpressionId()));
                        if (!TextUtils.isEmpty(goodsInfo.get("activityCode"))) {
                            goodsInfo.put("mkey", DeviceInfo2.InstanceHolder.instance.getUtdid());
                        }
                        if (!TextUtils.isEmpty(goodsInfo.get("itemId"))) {
                            goodsInfo.put("quantity", "1");
                        }
                        if (requestInfo.getType() == 48) {
                            goodsInfo.put("workflow", "follow,cart");
                            goodsInfo.put("cartItemId", requestInfo.getCreativeInfo().getItemId());
                        }
                        goodsParams = goodsInfo;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Ad fields come first, and the bid's extend entries overwrite them on equal
                    // keys. If an exception occurs, whatever was added before it is kept.
                    HashMap<String, String> extraParams = new HashMap<>(16);
                    try {
                        AdHelper.fillAdParams(extraParams, bid);
                        if (bid.getAllExtend() != null) {
                            extraParams.putAll(bid.getAllExtend());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dispatcher.dispatch(new AdRequest(type, goodsParams, extraParams), bid, callback);
                    AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bid, "interact_click", false, false);
                }
            }
        }
    };

    /**
     * bidInfo must not be null because its interaction info is read here, once. If the bid later
     * replaces its interaction info, this controller does not pick up the change.
     */
    public InteractionController(Context context, BidInfo bidInfo) {
        this.bidInfo = bidInfo;
        this.context = context;
        this.interactionInfo = bidInfo.getInteractionInfo();
    }

    /**
     * Releases the view created by show, if any, and marks the interaction as stopped. activeView
     * itself is not cleared.
     */
    public void stopInteraction() {

        if (activeView != null) {
            activeView.release();
        }
        this.isInteracting = false;
    }

    /**
     * Does nothing without interaction info. Otherwise the container is made visible, and every
     * call creates a new InteractionView that replaces activeView and sends clicks to
     * interactionCallback. The creative type then picks the content: "8" is a blank clickable
     * frame, "1" is an image, "3" is a web page, and any other value leaves the view attached with
     * no content.
     */
    public void show(ViewGroup viewGroup, boolean forceReload) {
        if (interactionInfo != null) {
            boolean useJs = false;
            viewGroup.setVisibility(View.VISIBLE);
            activeView = new InteractionView(context, viewGroup, interactionInfo);
            activeView.clickListener = interactionCallback;
            activeView.updateLayout();
            InteractionView view = activeView;
            String creativeUrl = interactionInfo.getCreativeUrl();
            BidInfo bid = bidInfo;
            view.attached = true;
            // The blank frame has nothing to load, so the impression exposure and trade event
            // "1207" are sent at once. The image and web cases send nothing here except
            // reportError on an empty URL.
            if (TextUtils.equals("8", view.interactionInfo.getCreativeType())) {
                // transparent clickable layer
                view.contentType = 3;
                view.frameContainer = new FrameLayout(view.context);
                view.frameContainer.setVisibility(View.VISIBLE);
                view.frameContainer.setId(R.id.xadsdk_interaction_blank_view);
                view.frameContainer.setOnClickListener(new ContainerClickListener(view));
                view.rootLayout.addView(view.frameContainer);
                view.updateLayout();
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bid, "interact_imp", false, false);
                AdHelper.reportInteraction("ad_trade", "1207", bid, null);
                boolean debug = AdConfig.enabled;
            } else if (TextUtils.equals("1", view.interactionInfo.getCreativeType())) {
                // image creative
                view.contentType = 1;
                view.imageView = new TUrlImageView(view.context);
                // Stays invisible until loaded. An empty creative URL skips loading and calls
                // reportError. Otherwise ImageFailListener and ImageSuccessListener receive the
                // load result.
                view.imageView.setVisibility(View.INVISIBLE);
                view.imageView.setSkipAutoSize(true);
                view.imageView.setClickable(true);
                view.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                view.imageView.setOnClickListener(new ButtonClickListener(view));
                view.rootLayout.addView(view.imageView);
                view.updateLayout();
                boolean debug = AdConfig.enabled;
                if (TextUtils.isEmpty(creativeUrl)) {
                    view.reportError(bid);
                } else {
                    TUrlImageView imageView = view.imageView;
                    if (imageView != null) {
                        imageView.failListener(new ImageFailListener(view, bid))
                                .succListener(new ImageSuccessListener(view, bid))
                                .setImageUrl(creativeUrl);
                    }
                }
            } else if (TextUtils.equals("3", view.interactionInfo.getCreativeType())) {
                // web creative
                view.contentType = 2;
                view.webContainer = new AdInteractionWebViewContainer(view.context, null);
                view.webContainer.setBackgroundColor(
                        view.context.getResources().getColor(R.color.xadsdk_30per_opacity_black));
                // Starts hidden and is loaded with a WebViewListener. Clicks on the page are
                // enabled only when the creative's useJs equals "1". Only in that case is a
                // JsBridgeListener set through the static setter of AdClickJSBridge.
                view.webContainer.setVisibility(View.GONE);
                view.webContainer.setOnClickListener(new ContainerClickListener(view));
                view.rootLayout.addView(view.webContainer);
                boolean debug = AdConfig.enabled;
                if (TextUtils.isEmpty(creativeUrl)) {
                    view.reportError(bid);
                } else {
                    InteractionCreativeInfo creativeInfo = view.interactionInfo.getCreativeInfo();
                    if (creativeInfo != null && TextUtils.equals(creativeInfo.getUseJs(), "1")) {
                        useJs = true;
                    }
                    AdInteractionWebViewContainer webContainer = view.webContainer;
                    if (webContainer != null && bid != null) {
                        webContainer.setWebClickEnable(useJs);
                        if (useJs) {
                            AdClickJSBridge.setClickCallback(new JsBridgeListener(view));
                        }
                        // The page URL is built from the creative URL and the bid's impression id,
                        // and forceReload is passed through to the container.
                        view.webContainer.loadUrl(InteractionUrlUtils.buildUrl(creativeUrl, bid.getImpressionId()),
                                new WebViewListener(view, bid), forceReload);
                    }
                }
            }
        }
    }

    /**
     * Only recomputes the layout of the existing view and does not reload content. Before show has
     * run, it does nothing.
     */
    public void reload() {
        if (activeView != null) {
            activeView.updateLayout();
        }
    }

    public void startInteraction() {
        if (AdConfig.enabled) {
            String msg = "onInteractionStart: mIsInteracting = " + isInteracting + ", bidInfo = " + bidInfo;
        }

        // A start while already interacting, or without a bid, leaves the flag unchanged and
        // reports trade event "1210" with error_code "0".
        if (!isInteracting && (bidInfo != null)) {
            isInteracting = true;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(0));
            AdHelper.reportInteraction("ad_trade", "1210", bidInfo, map);
        }
    }
}
