/*
 * A base for pop-layer views driven by a HuDongPopRequest and an Xspace config entry. bindView
 * hides the view and stores the context, host activity and request. It runs the initContext and
 * onViewCreate hooks, then looks up the Xspace item by the request's entityId. Only when that item
 * has material info does it hand the request to the subclass's bindRequest. Clicks go through
 * handleMaterialClick, which picks an action by the material's eventType: navigation (via a
 * WindVane H5 plugin or the app's url opener), login, a server call that may wait for login, push
 * settings, or reservations. dismiss runs the close hooks once and removes the pop.
 */
package com.youku.evnelor.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import animation.CompositionLoader;
import com.airbnb.lottie.LottieComposition;
import notification.ToastHelper;
import youku.player.util.PlayerUtils;
import popcore.service.JsApiCallbacks;
import app.evnelor.handler.PopLoginReceiver;
import app.evnelor.handler.PopReservationCallback;
import app.evnelor.handler.UniversalEventCallback;
import app.evnelor.util.EvneLorUtils;
import popview.base.PopView2;
import preload.PreloadTracker;
import runtime.AppRuntime;
import webcore.WebCoreInitializer;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.XspaceConfigBaseItem.MaterialInfo;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;
import com.youku.usercenter.passport.api.Passport;

import d.c.b.p.i_2;
import d.c.b.p.p_2;
import d.c.b.p.s_2;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;

public abstract class YoukuPopBaseView extends PopView2<View, HuDongPopRequest> {
    public static final int defaultFlag = 0;
    public Context context;
    /**
     * Stays "-1" until bindView finds a non-empty entityId on the request.
     */
    public String entityId = "-1";
    public XspaceConfigBaseItem xspaceConfigItem;
    /**
     * Set only when a universalEvent click needs the user to log in; it is registered for the
     * login and login-cancel local broadcasts.
     */
    public BroadcastReceiver loginReceiver;
    /**
     * An empty item until bindView replaces it with the request's config item.
     */
    public BaseConfigItem baseConfigItem =  new BaseConfigItem();

    public YoukuPopBaseView(Context context) {
        super(context);
    }

    /**
     * Extra info passed with every reservation made from an "appointment" custom event.
     */
    private HashMap getAppointmentMap() {
        HashMap map = new HashMap();
        map.put("extraInfo", "true");
        return map;
    }

    /**
     * Opens the URL through the DJH5Player WindVane plugin.
     */
    public final boolean callWindVaneH5(Context context, String url) {
        // JSONObject.quote escapes the url so quotes in it still give valid JSON; a null url
        // becomes the text null, giving {"h5url":"null"}.
        String params = "{\"h5url\":" + JSONObject.quote(String.valueOf(url)) + "}";
        boolean called;
        try {
            if (AppRuntime.instance.app != null) {
                WebCoreInitializer.init();
            }
            WVUCWebView webView = new WVUCWebView(context);
            s_2 webViewContext = new s_2(context, webView);
            i_2 callContext = new i_2();
            callContext.a = webView;
            callContext.d = "DJH5Player";
            callContext.e = "startH5";
            callContext.f = params;
            // called becomes true as soon as this dispatch returns without throwing; the result
            // reported to the callbacks is not waited for.
            p_2.e().d(webViewContext, callContext, new JsApiCallbacks.FailedCallback(null), new JsApiCallbacks.SucceedCallback(null));
            called = true;
        } catch (Exception e) {
            EvneLorUtils.logKvError("callWindVanePlugin.fail", e);
            called = false;
        }
        return called;
    }

    @Override
    public void bindView(Context context, HuDongPopRequest huDongPopRequest) {
        if (huDongPopRequest == null) {
            return;
        }
        // The pop stays hidden until prepareShow; every early return below leaves it invisible.
        this.setVisibility(INVISIBLE);

        String entityId = huDongPopRequest.getConfigItem().entityId;
        // With an empty entityId nothing is stored, so context and popRequest keep their earlier
        // values.
        if (TextUtils.isEmpty(entityId)) {
            return;
        }
        this.context = context;
        if (context instanceof android.app.Activity) {
            this.hostActivity = (android.app.Activity) context;
        }
        this.popRequest = huDongPopRequest;
        // These hooks run before entityId, baseConfigItem and xspaceConfigItem are updated, so
        // they still see the previous or default values.
        initContext(context);
        onViewCreate(context);
        this.entityId = entityId;
        this.baseConfigItem = huDongPopRequest.getConfigItem();
        // 取出实体 ，实体给bindRequest使用
        XspaceConfigBaseItem item = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(entityId);
        // A missing item or material leaves xspaceConfigItem as it was (null on a first bind), and
        // bindRequest is not called.
        if (item == null || item.materialInfo == null) {
            return;
        }
        this.xspaceConfigItem = item;
        bindRequest(huDongPopRequest);
    }

    /** Opens the uri in the app: its page for an app link, the web page for a url. */
    public void openNativePage(String uri) {
        if (context != null && !TextUtils.isEmpty(uri)) {
            app.common.helpers.MiscUtils.openUrl(context, uri);
        }
    }

    public void navigateToUri(Context context, String uri) {
        try {
            // When openInteractiveH5 is false the app opener is used; when true, the WindVane
            // plugin is tried first and the app opener only if it fails. A null xspaceConfigItem
            // throws here, is logged, and nothing opens.
            if (!this.xspaceConfigItem.formatBizExtProperty.openInteractiveH5) {
                openNativePage(uri);
            } else if (!callWindVaneH5(context, uri)) {
                openNativePage(uri);
            }
        } catch (Exception e) {
            EvneLorUtils.logKvError("CustomBaseView.nativeNavToUri.error", e);
        }
    }

    public void trackClick(String url) {
        // Empty urls are not tracked.
        if (!TextUtils.isEmpty(url)) {
            PreloadTracker.getInstance().trackEvent(url, "youku_android_client", "evnelor");
        }
    }


    /**
     * Returns false when the view is already animating, no data.json is found or it cannot be
     * read. Returns true once loading has started, before the composition arrives.
     */
    public boolean playLottieAnimation(final LottieAnimationView view, String dirPath, final boolean loop) {
        final StringBuilder builder;
        FileInputStream fileInputStream = null;

        try {
            File dataFile = new File(dirPath + "/data.json");
            if (view.isAnimating()) {
                return false;
            }
            System.currentTimeMillis();
            builder = new StringBuilder();
            try {
                if (!dataFile.exists()) {
                    // Only reached when dirPath has no data.json of its own: the first
                    // subdirectory in listFiles order that holds one wins, e.g.
                    // dirPath/anim/data.json. A dirPath that is not a directory makes listFiles
                    // null, which throws into the catch below and returns false.
                    File[] listFiles = new File(dirPath).listFiles();
                    int length = listFiles.length;
                    int i = 0;
                    while (i < length) {
                        File subDir = listFiles[i];
                        if (subDir.isDirectory()) {
                            dataFile = new File(dirPath + File.separator + subDir.getName() + "/data.json");
                            if (dataFile.exists()) {
                                break;
                            }
                        }
                        i++;
                    }
                }
                if (!dataFile.exists()) {
                    Log.e("YoukuEvneLor", "**CustomBaseView.updateView.lottieFile.!exists**");
                    return false;
                }
                
                // 可以优化
                BufferedReader bufferedReader = new BufferedReader(new FileReader(dataFile));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    builder.append(readLine);
                }
                bufferedReader.close();
            } catch (Exception e) {
                EvneLorUtils.logKvError("updateAnimationView.data.json.fail", e);
                return false;
            }
            if (dataFile.exists()) {
                try {
                    // A fresh stream for the loader, separate from the reader used above.
                    fileInputStream = new FileInputStream(dataFile);
                    System.currentTimeMillis();
                } catch (FileNotFoundException e) {
                    EvneLorUtils.logKvError("CustomBaseView.loadAnimationJsonFile.fail", e);
                }
            }
            if (fileInputStream == null) {
                return false;
            }
            // Images resolve next to the data.json actually found, e.g. dirPath/anim/images/ when
            // it came from a subdirectory.
            final String absolutePath2 = dataFile.getParentFile().getAbsolutePath();
            view.setRenderMode(RenderMode.HARDWARE);
            view.setImageAssetDelegate(new com.airbnb.lottie.ImageAssetDelegate() {

                @Override
                public Bitmap fetchBitmap(com.airbnb.lottie.LottieImageAsset lottieImageAsset) {
                    Bitmap bitmap = null;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    options.inDensity = 160;
                    try {
                        // A failed decode leaves the bitmap null, so Lottie gets no image for that
                        // asset.
                        bitmap = BitmapFactory.decodeFile(absolutePath2 + "/images/" + lottieImageAsset.getFileName(), options);
                    } catch (Exception e) {
                        EvneLorUtils.logKvError(new StringBuilder("updateAnimationView.image.fail").append(lottieImageAsset.getFileName()).toString(), e);
                    }
                    return bitmap;
                }
            });
            CompositionLoader.loadFromStream(fileInputStream, new c.b.a.s_2() {

                @Override
                public void a(LottieComposition lottieComposition) {
                    view.loop(loop);
                    view.setComposition(lottieComposition);
                    view.playAnimation();
                }
            });
            return true;
        } catch (Exception e) {
            EvneLorUtils.logKvError("updateAnimationView.last", e);
            return false;
        }
    }

    public void handleMaterialClick() {
        // A missing item, material or material value, or an empty eventType (see the else
        // branches), just dismisses the pop.
        if (this.xspaceConfigItem != null && this.xspaceConfigItem.materialInfo != null && this.xspaceConfigItem.materialInfo.formatMaterialValue != null) {
            MaterialInfo.MaterialValue formatMaterialValue = this.xspaceConfigItem.materialInfo.formatMaterialValue;
            String eventType = formatMaterialValue.eventType;
            String from = formatMaterialValue.from;
            if (!TextUtils.isEmpty(eventType)) {
                switch (eventType) {
                    case "jump": {
                        String jumpUrl = formatMaterialValue.jumpUrl;
                        // A non-empty jumpUrl navigates and leaves the pop open; an empty one only
                        // dismisses.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            navigateToUri(this.context, jumpUrl);
                        } else {
                            dismissPop();
                        }
                        break;
                    }
                    case "login":
                        // Login is started with the material's from value and the pop stays open.
                        Passport.startLoginActivity(this.context, from);
                        break;
                    case "universalEvent": {
                        String apiType = formatMaterialValue.apiType;
                        String customApi = formatMaterialValue.customApi;
                        String customParam = formatMaterialValue.customParam;
                        // The pop is dismissed first; the call is made only when apiType,
                        // customApi and customParam are all non-empty.
                        dismissPop();
                        if (!TextUtils.isEmpty(apiType) && !TextUtils.isEmpty(customApi) && !TextUtils.isEmpty(customParam)) {
                            UniversalEventCallback universalEventCallback = new UniversalEventCallback(this, customApi, customParam);
                            // When logged out, the call is left to PopLoginReceiver, which listens
                            // for both the login and the login-cancel broadcasts.
                            if (!Passport.isLogin()) {
                                // Send the request once the user has logged in
                                LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this.context);
                                this.loginReceiver = new PopLoginReceiver(this, customApi, customParam, universalEventCallback, instance);
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("passport_login_cancel");
                                intentFilter.addAction("passport_user_login");
                                instance.registerReceiver(this.loginReceiver, intentFilter);
                                Passport.startLoginActivity(this.context, from);
                            } else {
                                EvneLorUtils.sendMtopWithJson(customApi, customParam, universalEventCallback);
                            }
                        }
                        break;
                    }
                    case "pushSystem":
                        // Opens the push settings without dismissing the pop.
                        ToastHelper.openPushSettings(this.context);
                        break;
                    default: {
                        // Each "appointment" event adds a reservation whose callback gets the
                        // material's jumpUrl. Every event whose type is not "none", including a
                        // null type, calls dismissPop, so it can run once per such event. For
                        // example, [appointment, none] gives one reservation and one dismiss; a
                        // null list does nothing.
                        List<MaterialInfo.CustomEvent> list = formatMaterialValue.customEventList;
                        if (list != null) {
                            for (MaterialInfo.CustomEvent customEvent : list) {
                                String jumpUrl = formatMaterialValue.jumpUrl;
                                if (!TextUtils.isEmpty(customEvent.eventType) && customEvent.eventType.equals("appointment")) {
                                    PlayerUtils.reservationAddWithBizId(this.context, customEvent.androidContentType, customEvent.contentId, getAppointmentMap(), customEvent.bizId, customEvent.src, new PopReservationCallback(this, jumpUrl));
                                }
                                if (!"none".equals(customEvent.eventType)) {
                                    dismissPop();
                                }
                            }
                        }
                        break;
                    }
                }
            } else {
                dismissPop();
            }
        } else {
            dismissPop();
        }
    }

    /** The pop's inflated content; subclasses build it and drop it when closed. */
    public View contentView;

    /**
     * Guards dismiss; it is never reset, so a pop closes at most once.
     */
    private boolean dismissed;

    /** Makes the pop visible once its content is ready. */
    public void prepareShow() {
        // Does not check dismissed.
        setVisibility(VISIBLE);
        onVisible();
    }

    /**
     * Closes the pop once: onClose, onRelease and onClosed run in that order, then the pop leaves
     * its layer. Later calls do nothing.
     */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        // Set before the hooks run, so a hook that calls dismiss again returns at once instead of
        // recursing.
        dismissed = true;
        onClose();
        onRelease();
        onClosed();
        dismissPop();
    }

    public void closePop() {
        dismiss();
    }

    public void closeEvneLor() {
        dismiss();
    }

    /**
     * Puts the pop over the page: into the content view of the activity it is shown in, filling
     * it. A pop that already has a parent, or a context that is no activity, is left as it is.
     */
    public void addViewToContainer() {
        if (getParent() != null || !(context instanceof android.app.Activity)) {
            return;
        }
        android.view.ViewGroup content = ((android.app.Activity) context).findViewById(android.R.id.content);
        if (content != null) {
            content.addView(this, new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Hook: the pop's view is created for the context it is shown in (from bindView). */
    public void onViewCreate(Context context) {
    }

    /** Hook: the pop got the context it is shown in (from bindView). */
    public void initContext(Context context) {
    }

    /** Hook: the pop is about to close. */
    public void onClose() {
    }

    /** Hook: the pop releases what it holds while closing. */
    public void onRelease() {
    }

    /** Hook: the pop has closed. */
    public void onClosed() {
    }

    /** Hook: the pop became visible. */
    public void onVisible() {
    }

    /** Hook: the layer moved the pop from one state to another. */
    public void onStateChanged(String oldStatus, String newStatus) {
    }

    /** Hands an event from the layer to the pop. */
    public void forwardEvent(String type, String json) {
        onEvent(type, json);
    }

    /** The activity the pop is shown in (set from bindView when its context is one). */
    public android.app.Activity hostActivity;

    /** The request the pop was bound with (set from bindView). */
    public HuDongPopRequest popRequest;

    /** The pop's own inflated layout, which the subclass adds to itself. */
    public View popView;

    /** Hook: the subclass has added its popView to itself; the pop is made visible. */
    public void onPopViewAttached() {
        prepareShow();
    }

    /** Opens the url as the pop's action (see navigateToUri). */
    public void jumpToUrl(String url) {
        navigateToUri(context, url);
    }

    /** Closes the pop (see dismiss); subclasses may defer or guard it. */
    public void dismissSafely() {
        dismiss();
    }

    /**
     * Called only from bindView, after xspaceConfigItem has been set to an item with material
     * info.
     */
    public abstract void bindRequest(HuDongPopRequest huDongPopRequest);

    public abstract void initView();
}
