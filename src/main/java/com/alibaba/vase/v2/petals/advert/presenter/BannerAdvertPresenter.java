/*
 * Drives a banner ad cell from its model's ad point. For 22007 and 22009, init loads the ad
 * through a BannerCardHost. For 22020 it rebuilds a BannerAdManager when the model reports changed
 * data, and for other points it shows the view's own banner. Re-inits carrying the same 22007 or
 * 22009 JSON are skipped through lastAdJson, and clearAd tears down whichever loader is held
 * before a new request. Dismissal, user close and the card host's enter callback all end in
 * removeModule, which posts to the DOM thread and removes the matched module and this item's
 * module from the container.
 */
package com.alibaba.vase.v2.petals.advert.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import ad.banner.controller.BannerAdManager;
import ad.callback.AdEventListener;
import app.ad.negfeedback.NegFeedbackStore;
import ad.util.AdUtil;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import banner.ad.card.BannerCardHost;
import banner.ad.card.MessageListener;
import banner.ad.card.StateCallback;
import app.core.debug.api.config.DebugConfig;
import app.vase.banner.listeners.AdCloseNotifier;
import app.vase.banner.listeners.BannerAdListener;
import app.vase.banner.listeners.BannerAttachListener;
import app.vase.banner.listeners.BannerMessageListener;

import com.alibaba.vase.v2.petals.advert.contract.BannerAdvertContract$Model;
import com.alibaba.vase.v2.petals.advert.contract.BannerAdvertContract$Presenter;
import com.alibaba.vase.v2.petals.advert.contract.BannerAdvertContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.noveladsdk.base.util.AdUtils;

import base.ui.activity.HostActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BannerAdvertPresenter extends AbsPresenter<BannerAdvertContract$Model, BannerAdvertContract$View, ComponentItem> implements BannerAdvertContract$Presenter<BannerAdvertContract$Model, ComponentItem> {
    /**
     * Loader used only on the 22020 path; it is destroyed and recreated on each data change.
     */
    public BannerAdManager adBanner;
    /**
     * Non-null while a card-host request is live; requestAd does nothing until clearAd nulls it.
     */
    public BannerCardHost adRequest;
    public int adType;
    public ViewGroup container;
    public HostActivity hostActivity;
    /**
     * JSON of the last 22007 or 22009 request, used to skip a re-init with identical JSON.
     */
    public String lastAdJson = null;
    public RecyclerView recyclerView;
    public View renderView;

    public BannerAdvertPresenter(String event, String msg, View container, IService service, String className) {
        super(event, msg, container, service, className);
    }

    // Finds the module holding a component of the same type as this item.
    public static IModule findAdModule(BannerAdvertPresenter presenter) {
        ComponentItem mData = presenter.mData;
        if (mData == null || mData.getContainer() == null || presenter.mData.getContainer().getModules() == null) {
            return null;
        }
        int compType = presenter.mData.getType();
        // Items with a non-positive type never match, so removeModule then removes nothing.
        if (compType <= 0) {
            return null;
        }
        // Returns the first module in container order holding a component of the matching type.
        for (IModule module : (List<IModule>) presenter.mData.getContainer().getModules()) {
            if (module != null) {
                Iterator it = module.getComponents().iterator();
                while (it.hasNext()) {
                    ModuleComponent component = (ModuleComponent) it.next();
                    if (component != null && component.getType() == compType) {
                        return module;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        return super.onMessage(eventType, data);
    }

    @Override
    public void init(ComponentItem data) {
        BannerAdListener bannerActionListener;
        String adJson2;
        // The init is skipped and reported as ad loss 22007 with reason "3" only when the model
        // exists, its point is 22007, and the item is the same or a fast click is detected.
        if (this.mModel == null || this.mModel.getAdPoint() != 22007 || (this.mData != data && !AdUtils.isFastClick(this.mModel.getAdPoint()))) {
            super.init(data);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("advertPresenter", MiscUtils.newLogBuilder("init").append(data.getComponent().getType()).toString());
            }
            this.renderView = this.mView.getRenderView();
            Activity activity = data.getPageContext().getActivity();
            if (activity instanceof HostActivity) {
                this.hostActivity = (HostActivity) activity;
            }
            if (!(data.getPageContext() == null || data.getPageContext().getFragment() == null)) {
                // The recycler view is looked up only when the page has a fragment; otherwise the
                // field keeps its earlier value.
                this.recyclerView = MiscUtils.findRecyclerView(data);
            }
            if (this.renderView instanceof ViewGroup) {
                this.container = (ViewGroup) this.renderView;
            }
            if (this.mModel != null) {
                this.adType = this.mModel.getAdPoint();
            }
            // Point 22020 takes the BannerAdManager branch below; every other point goes through
            // the card host or the plain banner.
            if (this.adType != 22020) {
                // For 22007 and 22009, an unchanged non-empty JSON returns here, so the view,
                // listeners and module event handler stay as they were.
                if (!(this.mModel == null || (this.mModel.getAdPoint() != 22007 && this.mModel.getAdPoint() != 22009))) {
                    String adJson = this.mModel.getAdJson();
                    if (!TextUtils.isEmpty(this.lastAdJson) && TextUtils.equals(adJson, this.lastAdJson)) {
                        return;
                    }
                    this.lastAdJson = adJson;
                }
                if (this.hostActivity != null) {
                    if (this.adType == 22009) {
                        // 22009 requests only when the model had JSON; clearAd may null
                        // lastAdJson, so it is read again before the request.
                        if (this.lastAdJson != null) {
                            clearAd();
                            this.lastAdJson = this.mModel.getAdJson();
                            requestAd();
                        }
                    } else if (this.adType == 22007) {
                        // Negative feedback can block this point, and then the module is removed
                        // instead of shown.
                        boolean needShow = NegFeedbackStore.getInstance().canShowAd(this.mModel.getAdPoint());
                        if (this.lastAdJson == null || !needShow) {
                            if (!needShow) {
                                removeModule(this.mData);
                            }
                        } else {
                            // The banner is 69 dp tall with a divider and 63 dp without; with a
                            // divider, the dim_6 value is added to the height and also set as
                            // bottom padding.
                            int height = (int) AdUtil.dpToPx(this.container.getContext(), (float) (this.mModel.hasDivider() ? 69 : 63));
                            int margin = 0;
                            if (this.mModel.hasDivider()) {
                                margin = AdUtil.getSwitchValue(R.dimen.dim_6);
                            }
                            this.mView.setBannerHeight(height + margin);
                            this.renderView.setPadding(0, 0, 0, margin);
                            clearAd();
                            this.lastAdJson = this.mModel.getAdJson();
                            requestAd();
                        }
                    } else {
                        // Other points show the view's own banner and attach a listener for the
                        // container's window attach changes.
                        this.mView.showBanner();
                        this.container.addOnAttachStateChangeListener(new BannerAttachListener(this));
                    }
                } else {
                    // Without a HostActivity no ad is requested and the cell collapses to zero
                    // height.
                    this.mView.setBannerHeight(0);
                }
                if (data.getModule() != null) {
                    Logger2.logErrorWithTag("advertPresenter", MiscUtils.newLogBuilder("dev2 BannerAdvertPresenter init ").append(data.getModule()).toString());
                    data.getModule().setEventHandler(new BannerMessageListener(this));
                }
            } else if (this.mModel.consumeDataChanged()) {
                Activity activity2 = null;
                if (!(this.mData == null || this.mData.getPageContext() == null)) {
                    activity2 = this.mData.getPageContext().getActivity();
                }
                if (activity2 != null) {
                    // The previous manager is destroyed first, so only one loader is held at a
                    // time.
                    if (this.adBanner != null) {
                        this.adBanner.destroy();
                        this.adBanner = null;
                    }
                    this.adBanner = new BannerAdManager(activity2);
                    bannerActionListener = new BannerAdListener(this);
                    int adType2 = getAdType();
                    if (this.mModel != null) {
                        adJson2 = this.mModel.getAdJson();
                    } else {
                        adJson2 = "";
                    }
                    this.adBanner.getAdByJson(adJson2, adType2, bannerActionListener);
                }
            }
        } else {
            AdUtil.reportAdLoss(22007, "3", null);
        }
    }

    public final int getAdType() {
        if (this.mModel != null) {
            return this.mModel.getAdPoint();
        }
        return 0;
    }

    public final void requestAd() {
        // Does nothing while a request is live; init calls clearAd first to force a fresh one.
        if (this.adRequest == null) {
            String adJson2 = this.mModel.getAdJson();
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("advertPresenter", MiscUtils.appendAndBuild(MiscUtils.newLogBuilder("dev2 BannerAdvertPresenter  ad.requestAd() "), String.valueOf(this.adType), ", ", adJson2));
            }
            // Built from the current ad point and model JSON, so init must set adType and the view
            // fields first.
            this.adRequest = new BannerCardHost(this.hostActivity, this.adType, adJson2, this.recyclerView, this.container);
            StateCallback callback = new StateCallback() {
                @Override
                public void onEnter() {
                    // Entering this state removes the ad module from the page.
                    BannerAdvertPresenter.this.removeModule(BannerAdvertPresenter.this.mData);
                }

                @Override
                public void onExit() {
                }
            };
            this.adRequest.presenter.callback = callback;
            AdEventListener eventListener = new AdEventListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClick() {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("advertPresenter", "onAdClick");
                    }
                    // Clicks on point 22007 also ask the service to run doUcAdAction scoped to the
                    // container.
                    if (BannerAdvertPresenter.this.mModel != null && BannerAdvertPresenter.this.mModel.getAdPoint() == 22007) {
                        HashMap map = MiscUtils.createParamMap(4, "targetScope", "container");
                        BannerAdvertPresenter.this.mService.invokeService("doUcAdAction", map);
                    }
                }

                @Override
                public void onAdDismiss() {
                    BannerAdvertPresenter.this.removeModule(BannerAdvertPresenter.this.mData);
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                }

                @Override
                public void onAdVisible(View view, float percent) {
                }
            };
            this.adRequest.presenter.actionListener = eventListener;
            MessageListener messageListener = new MessageListener() {
                @Override
                public void onMessage(String eventType, Map data) {
                    // A user close posts an AdCloseNotifier to the DOM thread, tears down the ad,
                    // then removes the module.
                    if ("BannerAdOnUserClose".equals(eventType)) {
                        if (!(BannerAdvertPresenter.this.mData == null || BannerAdvertPresenter.this.mData.getPageContext() == null)) {
                            BannerAdvertPresenter.this.mData.getPageContext().runOnDomThread(new AdCloseNotifier(BannerAdvertPresenter.this));
                        }
                        BannerAdvertPresenter.this.clearAd();
                        BannerAdvertPresenter.this.removeModule(BannerAdvertPresenter.this.mData);
                    }
                }
            };
            this.adRequest.presenter.messageListener = messageListener;
            this.adRequest.requestAd();
        }
    }

    public final void clearAd() {
        if (this.adRequest != null) {
            // Listeners are nulled first, so the host no longer holds callbacks into this
            // presenter.
            this.adRequest.presenter.callback = null;
            this.adRequest.presenter.messageListener = null;
            this.adRequest.presenter.actionListener = null;
            this.adRequest.destroy();
            this.adRequest = null;
            // Clearing here means the next init with the same JSON is not skipped as a duplicate.
            this.lastAdJson = null;
        }
        if (this.adBanner != null) {
            this.adBanner.destroy();
            this.adBanner = null;
            // Container views are cleared only when a BannerAdManager was held.
            if (this.container != null) {
                this.container.removeAllViews();
            }
        }
    }

    public final void removeModule(final ComponentItem data) {
        try {
            // Without data or a page context nothing is posted and the module stays.
            if (this.mData != null && this.mData.getPageContext() != null) {
                this.mData.getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The matched ad module is removed with true and this item's own
                            // module with false; if no module matches, neither is removed.
                            IModule advertModule = BannerAdvertPresenter.findAdModule(BannerAdvertPresenter.this);
                            if (advertModule != null) {
                                data.getContainer().removeModule(advertModule, true);
                                data.getContainer().removeModule(BannerAdvertPresenter.this.mData.getModule(), false);
                            }
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }
}
