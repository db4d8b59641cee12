/*
 * Hosts an ad's interactive web page in a container and wires shake interaction to it. initWebView
 * configures the view and loads the ad's action URL. It then either installs a ShakeJsCallback on
 * the class-level InteractionJsBridge when web shake is enabled, or registers a native ShakeUtil
 * listener, and adds the helper as an activity lifecycle observer. onResume/enableInteract and
 * onPause/disableInteract toggle interactEnabled and, through updateShakeState, the page's shake
 * event, the bridge callback and a stored AdShakeEnable flag. onDestroy and releaseWebView disable
 * shake and destroy the web view. Shake toggles do nothing to the page until initWebView has
 * created the web view.
 */
package ad.interact;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ad.interact.base.BaseLoadHelper;
import app.ad.negfeedback.ShakeUtil;
import ad.util.AdUtil;
import app.core.ad.web.view.client.ListenerWebViewClient;
import app.main.web.view.page.listener.WebViewListener;

import app.ad.util3.OneAdLog;

import app.detail.switches.DetailIntentParser;

import app.base.api.config.LoginHelper;

import androidx.fragment.app.FragmentActivity;

import bridge.registry.BridgeRegistry;

import app.base.stats.ad.info.helper.AdStatsReporter;

import com.uc.webview.export.WebSettings;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.interaction.jsbridge.InteractionJsBridge;
import com.youku.noveladsdk.base.interaction.view.AdInteractiveWebView;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvItem;

public class AdInteractLoadHelper extends BaseLoadHelper {

    public AdvItem advItem;
    public Context context;
    /**
     * Gates the native shake listener: it starts false, becomes true after enableInteract or
     * onResume for types other than 1054, and becomes false after onPause or disableInteract.
     */
    public boolean interactEnabled;
    /**
     * Handed to InteractionJsBridge when shake is enabled; it stays null until initWebView sets it
     * on the web-shake path, so an earlier enable installs null.
     */
    public InteractionJsBridge.JsCallback jsCallback;

    /** The bridge's shake callback: the page's shake opens this helper's ad. */
    public static class ShakeJsCallback implements InteractionJsBridge.JsCallback {
        /**
         * The helper that created this callback in initWebView.
         */
        public final AdInteractLoadHelper loadHelper;

        public ShakeJsCallback(AdInteractLoadHelper loadHelper) {
            this.loadHelper = loadHelper;
        }
    }

    /**
     * Null until initWebView builds it; the shake toggles and the destroy steps check both that it
     * exists and that it is not yet destroyed.
     */
    public AdInteractiveWebView webView;

    public AdInteractLoadHelper(FragmentActivity activity, AdvItem item) {
        super(activity);
        this.advItem = item;
        this.context = activity;
    }

    public void releaseWebView() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdInteractLoadHelper", "onDestroy");
        }
        // Shake is disabled before destroy because updateShakeState returns early on a destroyed
        // view, which would leave the page event and the bridge callback unchanged.
        updateShakeState(false);
        boolean webViewAvaiable = webView != null && !webView.isDestroied();
        if (webViewAvaiable) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdInteractLoadHelper", "onDestroy");
        }
        updateShakeState(false);
        boolean webViewAvaiable = webView != null && !webView.isDestroied();
        if (webViewAvaiable) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Pause and resume are ignored entirely when AdUtils.isFastClick reports true for this
        // ad's type.
        if (advItem != null && AdUtils.isFastClick(advItem.getType())) {
            return;
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdInteractLoadHelper", "onPause");
        }
        updateShakeState(false);
        interactEnabled = false;
    }

    @Override
    public void onResume() {
        if (advItem != null && AdUtils.isFastClick(advItem.getType())) {
            return;
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdInteractLoadHelper", "onResume ");
        }
        // Resume re-enables shake only for a non-null ad whose type is not 1054, while pause
        // disables it for every ad.
        if (advItem != null && advItem.getType() != 1054) {
            updateShakeState(true);
            interactEnabled = true;
        }
    }

    public void disableInteract() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdInteractLoadHelper", "disableInteract");
        }
        interactEnabled = false;
        updateShakeState(false);
    }

    public void enableInteract() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdInteractLoadHelper", "enableInteract");
        }
        interactEnabled = true;
        updateShakeState(true);
    }

    /**
     * Applies one shake state to the page and the bridge. It does nothing without a live web view
     * or when AdUtil.isWebShakeEnabled is false, so on the native-shake path only interactEnabled
     * changes.
     */
    public final void updateShakeState(boolean triggerShake) {
        if(webView == null){
            return;
        }
        if (!(!webView.isDestroied())) {
            return;
        }

        if (!AdUtil.isWebShakeEnabled()) {
            return;
        }

        if(triggerShake) {
            // Enabling is posted to the view's message queue and re-checks the webView field when
            // it runs, whereas disabling fires at once.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.fireEvent("WV.Event.shake.enable");
                    }
                }
            });
            // The bridge callback is set on the class, so the latest enable or disable from any
            // helper decides which callback is installed.
            InteractionJsBridge.setJsCallback(jsCallback);
        }else {
            webView.fireEvent("WV.Event.shake.disable");
            InteractionJsBridge.setJsCallback(null);
        }
        if(OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdInteractLoadHelper", "fireEventToChangeShake enableOrDisable " + triggerShake);
        }
        // Persists the latest state under noveladsdk/AdShakeEnable; this write is skipped whenever
        // one of the early returns above is taken.
        LoginHelper.putBoolean("noveladsdk", "AdShakeEnable", triggerShake);
    }

    public void initWebView(final ViewGroup container) {
        // Without an ad or an action URL, the container is cleared and nothing is loaded.
        if (advItem == null || TextUtils.isEmpty(advItem.getActionUrl())) {
            if (container != null) {
                container.removeAllViews();
            }
            return;
        }

        try {
            // Bridge registration is guarded by the class-level AdUtils.initialized flag, so later
            // helpers skip it while the flag stays true; it also happens only when web shake is
            // enabled.
            if(AdUtil.isWebShakeEnabled() && !AdUtils.initialized) {
                AdUtils.initialized = true;
                BridgeRegistry.register("DYKNadJSBridge", InteractionJsBridge.class, true);
            }
            webView = new AdInteractiveWebView(context, null);
            WebSettings settings = webView.getSettings();
            // Enabling JavaScript has its own try block, so a failure there is logged and the
            // remaining settings are still applied.
            try {
                settings.setJavaScriptEnabled(true);
            } catch (Exception exception) {
                OneAdLog.logError("AdWVUCWebView", "initWebView: failed with exception.", exception);
            }
            settings.setMixedContentMode(0);
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setEnabled(true);
            settings.setNeedInitialFocus(true);
            settings.setDisplayZoomControls(false);
            String agent = AdStatsReporter.buildUserAgent(settings.getUserAgentString());
            settings.setUserAgentString(agent);
            //关闭滚动条
            webView.setScrollContainer(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setInterceptTouchEvent(false);
        } catch (Exception exception) {
            // Any other setup exception is logged and ends the method before loading or attaching
            // the view.
            Log.e("AdInteractLoadHelper", "initConfig: ", exception);
            return;
        }
        // This local copy shadows the field, so the client and listener below stay bound to this
        // particular view.
        final AdInteractiveWebView webView = this.webView;
        final String finalUrl1 = advItem.getActionUrl();
        ListenerWebViewClient client = null;
            WebViewListener mWebLoadCallback = new WebViewListener() {
                @Override
                public void onLoadError(String url, int errorCode) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("AdInteractLoadHelper", "onLoadError() called with: s = [" + url + "], i = [" + errorCode + "]");
                    }
                    // A load error hides the whole container instead of leaving the failed page
                    // visible.
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                }
            };
            client = new ListenerWebViewClient(webView, webView.getContext(), mWebLoadCallback);

        webView.setWebViewClient(client);
        webView.loadUrl(finalUrl1);

        // Without a container the page still loads but is never shown; no shake path is set up and
        // no lifecycle observer is added.
        if (container != null) {
            container.removeAllViews();
            container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With web shake, the page's shake event is handled through ShakeJsCallback; otherwise
            // a native ShakeUtil listener is registered on the container.
            if (AdUtil.isWebShakeEnabled()) {
                jsCallback = new ShakeJsCallback(this);
                InteractionJsBridge.setJsCallback(jsCallback);
            } else {
                final ShakeUtil.ShakeListener shakeListener = new ShakeUtil.ShakeListener() {
                    @Override
                    public void onShake() {
                        // Native shakes act only while interactEnabled is true: the ad is tagged
                        // interaction=shake, its click is processed and an impression is reported.
                        if (advItem != null && interactEnabled) {
                            if (OneAdLog.debugEnabled) {
                                OneAdLog.logLong("AdInteractLoadHelper", "AdShakeUtil onShakeAd() called");
                            }
                            advItem.putExtend("interaction", "shake", true);
                            DetailIntentParser.processAdClick(context, advItem, null);
                            ExposeWrapper.getInstance().reportImpression(advItem, null, false);
                        }
                    }
                };
                // Once a shake path is chosen, the helper is added to the activity lifecycle; the
                // cast to FragmentActivity holds because context is set from the activity passed
                // to the constructor.
                ShakeUtil.registerShake(context, container, advItem, false, shakeListener);
            }
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
    }

}
