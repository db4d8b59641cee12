/*
 * Shows an H5 page inside a WebView and reports its lifecycle to analytics. onCreate resolves the
 * launch URL from extras or the intent data, may hand it to a router or another page and finish,
 * and otherwise builds the toolbar, title, guidance banner and a remote-config listener. The
 * WebView itself is built later in initWebView, posted from onResume, which installs the page,
 * chrome and download clients and loads either prefetched HTML or the URL. Most tracking events
 * share originalUrl, referUrl, linkType and isColdLaunch, and the timing fields feed loadTime and
 * renderTime.
 */
package com.youku.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.sdk.orange.OrangeConfigListener;
import app.common.helpers.MiscUtils;
import app.base.util.Logger;
import app.fold.util.DisplayUtils;
import app.context.AppContext;
import app.video.common.util.ToastUtil2;
import app.home.util.HomeUtils;
import app.video.flutter.host.route.match.FlutterRouter;
import app.ad.AdTextConstants;
import ad.weex.util.AdHelper;
import ad.weex.util.ReportHelper;
import activity.stack.MainPageNav;
import app.core.net.util.NetworkUtils;
import app.video.network.NetRequest;
import app.video.network.NetResponse;
import app.video.prefetch.HtmlPrefetcher;
import app.video.prefetch.UrlWhiteListChecker;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.main.feature.gate.NavFeatureGate;
import app.login.image.cache.disk.ImageCache;
import app.video.service.api.switches.ServiceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.tracking.spm.SpmHolder;
import app.core.theme.manager.ThemeManager4;
import app.web.bridge.WebBridgeHost;
import app.video.web.util.ActivityResultCallback2;
import app.video.web.util.FileChooser;
import app.video.web.util.PrefetchManager2;
import app.video.web.util.WebConfig;
import app.video.web.util.WebPageEvent;
import app.video.web.util.WebUtils;
import app.core.activity.BaseActivity2;
import app.ui.listener.AutoOrientationListener;
import app.ui.listener.DownloadChooseClickListener;
import app.ui.listener.HideViewTask;
import app.ui.listener.JsBridgeHandler;
import app.ui.listener.MenuItemListener;
import app.ui.listener.OrientationEnableHandler;
import app.ui.listener.ShareInfoCallback;
import app.ui.listener.StateChangeCallback;
import app.ui.listener.VideoCloseClickListener;
import app.ui.listener.WebViewCallback;
import app.video.webview.ui.menu.MenuHelper;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.android.task.Coordinator;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebHistoryItem;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageStatus;
import com.youku.miniplayer.AlwaysMarqueeTextView;
import com.youku.phone.ArouseLaunch;
import com.youku.phone.Youku;
import com.youku.phone.lifecycle.LifeCycleManager;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.phone.update.GuideUtil;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.ui.activity.actionbar.ActionMenu;
import com.youku.usercenter.passport.api.Passport;
import com.youku.web.YKShareExtend;
import com.youku.web.YKWebAppInterface;
import com.youku.widget.SimpleMenuDialog;

import app.feed.player.util.FeedPlayerUtils;
import lib.web.container.config.ContainerConfig;
import web.bridge.core.client.uc.BridgeWebChromeClient;
import web.bridge.core.client.uc.BridgeWebViewClient;
import bridge.registry.BridgeRegistry;
import lib.web.container.util.UrlUtil;
import web.bridge.core.view.WebViewUiModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives calls from the JS bridge and UI listeners through the four interfaces it implements,
 * and turns them into changes to the action bar, title, right item, status bar and share menu.
 */
public class WVWebViewActivity extends BaseActivity2 implements WebBridgeHost, StateChangeCallback, WebViewCallback, ShareInfoCallback {

    /**
     * Cached FileProvider authority, built on the first call to getFileProviderAuthority and kept
     * for the rest of the process.
     */
    public static String authority;
    /**
     * Static flag that reportHtmlPrefetch sets on its first call, so the htmlPrefetcher measure is
     * registered with AppMonitor once per process rather than once per page.
     */
    public static boolean monitorRegistered;
    /**
     * Unregistered in onDestroy only when it is non-null.
     */
    public ApkDownloadReceiver downloadReceiver;
    public long unusedTimestamp;
    /**
     * The URL that is actually loaded and reported: originalUrl, plus an spm parameter when
     * onCreate finds one to append.
     */
    public String currentUrl;
    /**
     * Created in onCreate only when the stored htmlPrefetcher switch is "1". initWebView then
     * loads from its cached content, or from its url when that content is not ready.
     */
    public HtmlPrefetcher htmlPrefetcher;
    /**
     * Milliseconds between the app's attach start time and launchTime, passed as the first timing
     * figure to WebUtils.reportLoadTime.
     */
    public long appStartDelay;
    /**
     * Wall-clock time taken just before loadUrl. onPageStarted subtracts it to get loadTime.
     */
    public long loadStartTime;
    /**
     * Set at every onPageStarted. renderTime is measured from it when the first page finishes.
     */
    public long pageStartTime;
    /**
     * pageStartTime minus loadStartTime, overwritten on each page start. For example, a load
     * started at 1000 and a page started at 1300 gives 300.
     */
    public long loadTime;
    /**
     * The first finish time minus pageStartTime, set only once through the firstPageFinish flag.
     * For example, a page started at 1300 that finishes at 2100 gives 800.
     */
    public long renderTime;
    public WVUCWebView webView;
    /**
     * Epoch milliseconds at onCreate. It anchors the ten-second back lock and the startTime and
     * backTime durations in the userback events.
     */
    public long launchTime;
    /**
     * Time of the last onShowCustomView. exitFullscreen ignores calls made within 500 ms of it.
     */
    public long lastCustomViewTime;
    public TextView titleView;
    public ImageView rightImageView;
    public TextView rightTextView;
    public OrangeConfigListener orangeListener;
    /**
     * Set from hideRightMenu=1 on the launch URL. It stops onCreateOptionsMenu from adding the
     * more item.
     */
    public boolean hideRightMenu;
    public String[] orangeGroups;
    /**
     * Set from disableUserBack=1 on the launch URL. Back and home are then ignored while the page
     * has not finished and launchTime is less than 10 s ago.
     */
    public boolean disableUserBack;
    /**
     * URL returned by resolveLaunchUrl. An empty value makes onCreate finish at once.
     */
    public String originalUrl;
    /**
     * True when this activity's toString equals the application's first activity name. It picks
     * coldLaunch or hotLaunch in every event and gates the system-core choice.
     */
    public boolean isColdLaunch;
    /**
     * The intent's data string, copied into every tracking event as referurl.
     */
    public String referUrl;
    public SimpleMenuDialog moreMenuDialog;
    public ViewGroup customViewContainer;
    /**
     * Callback handed over by onShowCustomView. exitFullscreen calls it only when it is not
     * forced.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Parsed by setShareInfo. It is cleared whenever the WebView itself loads a new http(s) URL.
     */
    public JSONObject shareInfo;
    public ProgressBar progressBar;
    public OrientationEventListener orientationListener;
    public Handler delayedHandler;
    /**
     * Handles the file chooser with request code 8224. It is kept across initWebView calls, but
     * its pending callback is cleared then.
     */
    public ActivityResultCallback2 fileChooserHandler;
    public boolean needRecord;
    /**
     * Posted on bannerHandler for bannerShowSeconds after each resume unless bannerPaused, and
     * removed in onStop.
     */
    public Runnable bannerTimerTask;
    public ViewGroup bannerContainer;
    public Button bannerEnterButton;
    public Handler downloadHandler;
    public File downloadFile;
    public String sourceParam;
    public boolean isYoukuScheme;
    /**
     * True when the router accepted the live-room URI. onCreate then returns before building any
     * UI, and onPause finishes the activity.
     */
    public boolean skipInit;
    /**
     * Taken from webDefaultBgColor on the launch URL, so it can become null. Every use checks it
     * with TextUtils.isEmpty, which treats null as empty.
     */
    public String defaultBgColor = "";
    /**
     * When true, shouldOverrideUrlLoading lets the WebView load every URL itself and skips all
     * interception.
     */
    public boolean interruptJump = false;
    /**
     * False when the launch URL matches UrlWhiteListChecker. It drives the action bar and whether
     * the progress bar appears on page start.
     */
    public boolean toolbarVisible = true;
    public boolean shareEnabled = true;
    public boolean copyEnabled = true;
    public boolean gotoWebEnabled = true;
    public int initialState = -2;
    public Handler bannerHandler = new Handler();
    public int bannerShowSeconds = 30;
    public boolean bannerPaused = false;
    /**
     * Copied from the stored htmlPrefetcher preference in onCreate. initWebView uses the
     * prefetcher only when it equals "1".
     */
    public String htmlPrefetcherSwitch = "0";
    /**
     * One-shot flag shared by onPageFinished and onProgressChanged at 100, so whichever comes
     * first reports the load time and sets renderTime.
     */
    public boolean firstPageFinish = true;
    /**
     * One-shot flags that send pagefinish and pageload at most once each per activity, even when
     * the page navigates.
     */
    public boolean pageFinishReported = true;
    public boolean pageLoadReported = true;
    /**
     * "N" until the first onPageFinished sets "Y". The disableUserBack lock applies only while it
     * is still "N".
     */
    public String loadType = "N";
    /**
     * "1" by default. resolveLaunchUrl sets "2" for source=push and "3" for any other non-empty
     * source on the intent data.
     */
    public String linkType = "1";
    /**
     * Decoded from the menu query parameter. When present, it overrides the flags passed to
     * showShareMenu.
     */
    public WebViewCallback.ToolbarState menuState = null;

    /**
     * Built through MiscUtils with the ".fileprovider" suffix on the first call and returned
     * unchanged afterwards, whatever context later calls pass.
     */
    public static String getFileProviderAuthority(Context context) {
        if (authority == null) {
            authority = MiscUtils.buildAuthority(context, new StringBuilder(), ".fileprovider");
        }
        return authority;
    }

    /**
     * Returns launchTime, the epoch-millisecond timestamp taken in onCreate, not an elapsed
     * interval.
     */
    @Override
    public long getLoadDuration() {
        return this.launchTime;
    }

    @Override
    public void onStateChanged(int color, boolean lightmode) {
        int statusColor = color;
        if (color == Color.TRANSPARENT) {
            statusColor = Color.BLACK;
        }
        this.getWindow().setStatusBarColor(statusColor);
        View decor = this.getWindow().getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (lightmode) {
            decor.setSystemUiVisibility(ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void showPageInfo(final String title, final String titleSize, final String titleColor) {
        if (rightTextView != null) {
            rightTextView.setVisibility(View.VISIBLE);
            if (rightImageView != null) {
                rightImageView.setVisibility(View.GONE);
            }
            rightTextView.setText(title);
            try {
                rightTextView.setTextSize(Float.parseFloat(titleSize));
                rightTextView.setTextColor(Color.parseColor(titleColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showShareMenu(boolean canShare, boolean canCopy, boolean canOpenWeb) {
        // A menu state from the launch URL wins: its enabled, visible and locked bits become
        // share, copy and open in browser.
        if (this.menuState == null) {
            this.shareEnabled = canShare;
            this.copyEnabled = canCopy;
            this.gotoWebEnabled = canOpenWeb;
        } else {
            this.shareEnabled = this.menuState.enabled;
            this.copyEnabled = this.menuState.visible;
            this.gotoWebEnabled = this.menuState.locked;
        }
        if (moreMenuDialog == null) {
            return;
        }
        ArrayList<ActionMenu> data = new ArrayList<ActionMenu>();
        if (shareEnabled) {
            data.add(ActionMenu.share);
        }
        data.add(ActionMenu.refresh);
        if (copyEnabled) {
            data.add(ActionMenu.copy);
        }
        if (gotoWebEnabled) {
            data.add(ActionMenu.gotoweb);
        }
        SimpleMenuDialog menuDialog = moreMenuDialog;
        menuDialog.menus = data;
        BaseAdapter baseAdapter;
        if ((baseAdapter = menuDialog.adapter) != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    public final void reportPageEvent(final int id) {
        if (this.needRecord && this.getIntent() != null && this.getIntent().getExtras() != null) {
            List<String> urlList = WebUtils.urlList;
        }
    }

    @Override
    public void finish() {
        AppContext.initApplication();
        ReportHelper.flushReport(AppContext.application);
        if (!this.isFinishing()) {
            this.setResult(-1);
            super.finish();
        }
    }

    public String resolveLaunchUrl() {
        // Extras key "url" wins. Otherwise the intent data URI decides the result, and along the
        // way linkType and menuState are set. Returns null when there is no data, or when a
        // custom-scheme URL fails the whitelist.
        String result = null;
        String url = null;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            // Without a data URI the whole method yields null, and onCreate finishes the activity.
            Uri data = this.getIntent().getData();
            if (data == null) {
                return null;
            }
            try {
                if (data != null) {
                    // For example, source=push gives linkType "2" and source=share gives "3". A
                    // missing source leaves the default "1".
                    String source = data.getQueryParameter("source");
                    if ("push".equalsIgnoreCase(source)) {
                        this.linkType = "2";
                    } else if (!TextUtils.isEmpty(source)) {
                        this.linkType = "3";
                    }
                }
            } catch (Exception e) {
            }
            // Integer.decode accepts decimal, hex or octal. For "14" (binary 1110) enabled,
            // visible and locked are all true; for "6" only enabled and visible are true. Bit 0 is
            // ignored, and a malformed value leaves menuState null.
            String menuInfo = data.getQueryParameter("menu");
            if (menuInfo != null) {
                try {
                    int state = Integer.decode(menuInfo);
                    boolean enabled = (state & 0x2) != 0;
                    boolean visible = (state & 0x4) != 0;
                    boolean locked = (state & 0x8) != 0;
                    this.menuState = new WebViewCallback.ToolbarState(enabled, visible, locked);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            final String scheme = data.getScheme();
            // For the custom scheme, the real page is the url query parameter. It is accepted only
            // when WebUtils.isInWhiteList passes; otherwise a pagecreate event records the
            // rejected URL and null is returned.
            if ("youku".equalsIgnoreCase(scheme)) {
                url = data.getQueryParameter("url");
                Logger.info("YK_H5_Log", "the original url -> " + url);
                this.sourceParam = data.getQueryParameter("source");
                this.isYoukuScheme = true;
                if (!TextUtils.isEmpty(url) && !WebUtils.isInWhiteList(url)) {
                    UTHitBuilders.UTCustomHitBuilder event = MiscUtils.createHitBuilder("", "_field_page", "page_youkuh5",
                            "_field_event_id", "19999");
                    event.setProperty("_field_arg1", "pagecreate");
                    final HashMap<String, String> map = new HashMap<String, String>();
                    map.put("url", url);
                    map.put("linktype", this.linkType);
                    if (this.isColdLaunch) {
                        map.put("launchType", "coldLaunch");
                    } else {
                        map.put("launchType", "hotLaunch");
                    }
                    MiscUtils.applyProperties(event, map).send(event.build());
                    Log.e("YK_H5_Log", "H5 opens failed, the url is not in white list!");
                } else {
                    result = url;
                }
            } else if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                result = data.toString();
            } else {
                result = url;
            }
        } else {
            result = url;
        }
        return result;
    }

    public void exitFullscreen(boolean force) {
        // Calls within 500 ms of onShowCustomView are ignored. This keeps an exit that arrives
        // immediately after entering from tearing the custom view down at once.
        if (Math.abs(System.currentTimeMillis() - this.lastCustomViewTime) < 500L) {
            return;
        }
        try {
            // force is true when the WebView itself hid the view through onHideCustomView. Only a
            // back press passes false, and then the page is told through the callback.
            if (!force && this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.webView != null) {
            this.webView.setVisibility(View.VISIBLE);
        }
        this.customViewContainer.removeAllViews();
        this.customViewContainer.setVisibility(View.GONE);
        // A value of 0 under the FLAG_FULLSCREEN mask clears only that flag and leaves other
        // window flags untouched.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            if (this.toolbarVisible) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
        // Tablets return to sensor landscape and other devices to portrait, instead of restoring
        // the orientation used before fullscreen.
        if (ToastUtil2.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public final void reportHtmlPrefetch(final String url, final String state) {
        // state is "1" when the prefetched page path was taken and "0" for a normal load, tagged
        // with the loaded URL.
        if (!monitorRegistered) {
            monitorRegistered = true;
            AppMonitor.register("WebViewUI", "htmlPrefetcher", null, DimensionSet.create().addDimension("url").addDimension("htmlPrefetcher"));
        }
        AppMonitor.Stat.commit("WebViewUI", "htmlPrefetcher", DimensionValueSet.fromStringMap(MiscUtils.createParams("url", url, "htmlPrefetcher", state)), null);
    }

    public void installApk(Context context, String saveFilePath) {
        // Builds a content URI through the FileProvider authority so the package installer can
        // read the file. Read permission is granted to each matching activity's package, and the
        // intent also carries the read-grant flag. FLAG_ACTIVITY_NEW_TASK lets the call work from
        // any context.
        File file = new File(saveFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file2 = new File(saveFilePath);
        Uri uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file2);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri contentUri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent);
    }

    public boolean shouldUpdateTitle(CharSequence title) {
        // Returns true only when the current history URL is known, the title is non-empty, and the
        // lowercased URL does not contain the title. For example, with a URL ending in /help and
        // the title "Help", it returns false, so URL-like titles are not shown.
        String currentUrl = null;
        try {
            WebBackForwardList list = null;
            if (webView != null) {
                list = webView.copyBackForwardList();
            }
            if (list != null) {
                WebHistoryItem current = list.getCurrentItem();
                if (current != null) {
                    currentUrl = current.getUrl();
                }
            }
        } catch (Throwable e) {
            if (Logger.debugEnabled) {
            }
        }
        boolean shouldUpdate;
        if (currentUrl == null || TextUtils.isEmpty(title)) {
            shouldUpdate = false;
        } else {
            String lowerUrl = currentUrl.toLowerCase();
            // Only String titles are lowercased. Other CharSequence titles are compared
            // case-sensitively.
            if (title instanceof String) {
                title = ((String) title).toLowerCase();
            }
            shouldUpdate = !lowerUrl.contains(title);
        }
        return shouldUpdate;
    }

    public void initWebView() {
        // Runs once: an existing WebView makes this a no-op. onResume posts it to the decor view,
        // so it runs after the first frame rather than inside onCreate.
        final WVUCWebView localWebView = this.webView;
        if (localWebView != null) {
            return;
        }
        try {
            if (this.fileChooserHandler == null) {
                this.fileChooserHandler = new ActivityResultCallback2(this, 8224, "上传文件");
            } else {
                this.fileChooserHandler.callback = null;
            }
            // The system WebView core is used only on a cold launch with sysCoreEnabled set to
            // "1". Every other launch asks for the bundled core. The choice is set statically
            // before the WebView is constructed.
            if (isColdLaunch && "1".equals(WebConfig.sysCoreEnabled)) {
                WVUCWebView.setUseSystemWebView(true);
                Log.e("YK_H5_Log", "use sys core");
            } else {
                WVUCWebView.setUseSystemWebView(false);
                Log.e("YK_H5_Log", "use uc core");
            }
            this.webView = new WVUCWebView(this);
            if (!TextUtils.isEmpty(this.defaultBgColor)) {
                try {
                    String defaultBgColor = this.defaultBgColor;
                    // A colour given without '#' gets one, so "FF0000" becomes "#FF0000".
                    // Unparsable colours are ignored and the default background stays.
                    if (!defaultBgColor.startsWith("#")) {
                        defaultBgColor = "#" + defaultBgColor;
                    }
                    this.webView.setBackgroundColor(Color.parseColor(defaultBgColor));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Exception e) {
            // If construction throws, logged-in users are sent to the main page and the activity
            // finishes. webView stays null, so the check below stops the rest of the setup.
            if (ToastUtil2.isUserLoggedIn(this)) {
                MainPageNav.navToCurrentPage(this, null);
            }
            this.finish();
        }

        if (webView == null) {
            return;
        }

        // Exposes JsBridgeHandler to page scripts as the global object YoukuJSBridge.
        webView.addJavascriptInterface(new JsBridgeHandler(webView), "YoukuJSBridge");

        WebSettings webSettings = webView.getSettings();
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }

        // The user agent is built from the default settings' string by WebUtils.
        webSettings.setUserAgentString(WebUtils.buildUserAgent(webSettings));
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setNeedInitialFocus(true);
        // Mode 0 is the platform's MIXED_CONTENT_ALWAYS_ALLOW, so http subresources load on https
        // pages.
        webSettings.setMixedContentMode(0);
        Logger.info("WVWebViewActivity", "getCurrentViewCoreType is " + webView.getCurrentViewCoreType());

        webView.setWebViewClient(new BridgeWebViewClient(this) {
            @Override
            public void onPageFinished(final WebView webView, final String s) {
                super.onPageFinished(webView, s);
                ArouseLaunch.instance.sendDrawFinish(WVWebViewActivity.this);
                WVWebViewActivity.this.loadType = "Y";
                WVWebViewActivity.this.progressBar.setVisibility(View.GONE);
                WVWebViewActivity.this.reportPageEvent(1);
                AdHelper.dismissLoading();
                // Shares firstPageFinish with onProgressChanged, so renderTime comes from
                // whichever callback sees completion first.
                if (WVWebViewActivity.this.firstPageFinish) {
                    WVWebViewActivity.this.firstPageFinish = false;
                    WVWebViewActivity.this.renderTime = System.currentTimeMillis() - WVWebViewActivity.this.pageStartTime;
                    WebUtils.reportLoadTime(WVWebViewActivity.this.currentUrl, "WVWebViewActivity", WVWebViewActivity.this.toString(), "", (double) WVWebViewActivity.this.appStartDelay, (double) 0L, (double) WVWebViewActivity.this.loadTime, (double) WVWebViewActivity.this.renderTime);
                }
                if (WVWebViewActivity.this.pageFinishReported) {
                    WVWebViewActivity.this.pageFinishReported = false;
                    final UTHitBuilders.UTCustomHitBuilder event = MiscUtils.createHitBuilder("", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                    final HashMap<String, String> map = MiscUtils.newParamMap(event, "_field_arg1", "pagefinish");
                    map.put("url", WVWebViewActivity.this.originalUrl);
                    map.put("referurl", WVWebViewActivity.this.referUrl);
                    map.put("finishtime", String.valueOf(WVWebViewActivity.this.renderTime));
                    map.put("linktype", WVWebViewActivity.this.linkType);
                    if (WVWebViewActivity.this.isColdLaunch) {
                        map.put("launchType", "coldLaunch");
                    } else {
                        map.put("launchType", "hotLaunch");
                    }
                    MiscUtils.applyProperties(event, map).send(event.build());
                }
                // Pending reports are flushed after each page finish as well as in finish and
                // onPause.
                AppContext.initApplication();
                ReportHelper.flushReport(AppContext.application);
                Log.e("YK_H5_Log", "page finish");
            }

            @Override
            public void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                WVWebViewActivity.this.pageStartTime = System.currentTimeMillis();
                WVWebViewActivity.this.loadTime = WVWebViewActivity.this.pageStartTime - WVWebViewActivity.this.loadStartTime;
                if (WVWebViewActivity.this.pageLoadReported) {
                    WVWebViewActivity.this.pageLoadReported = false;
                    final UTHitBuilders.UTCustomHitBuilder event = MiscUtils.createHitBuilder("", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                    final HashMap<String, String> map = MiscUtils.newParamMap(event, "_field_arg1", "pageload");
                    map.put("url", WVWebViewActivity.this.originalUrl);
                    map.put("referurl", WVWebViewActivity.this.referUrl);
                    map.put("loadtime", String.valueOf(WVWebViewActivity.this.loadTime));
                    map.put("linktype", WVWebViewActivity.this.linkType);
                    if (WVWebViewActivity.this.isColdLaunch) {
                        map.put("launchType", "coldLaunch");
                    } else {
                        map.put("launchType", "hotLaunch");
                    }
                    MiscUtils.applyProperties(event, map).send(event.build());
                    Log.e("YK_H5_Log", "page start");
                    ArouseLaunch.instance.sendReadyToDraw(WVWebViewActivity.this);
                }
                // The progress bar shows during loads only when the toolbar is visible, and
                // onProgressChanged hides it at 100.
                if (WVWebViewActivity.this.toolbarVisible) {
                    WVWebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
                } else {
                    WVWebViewActivity.this.progressBar.setVisibility(View.GONE);
                }
                // The path sent drops the query string. A null originalUrl throws here and is
                // caught, so only that event is lost.
                try {
                    HashMap<String, String> ext = new HashMap<String, String>();
                    ext.put("realUrl", WVWebViewActivity.this.originalUrl);
                    ServiceFacade.sendCustomEvent("yk_unic_co_info", 19999, "h5", WVWebViewActivity.this.originalUrl.split("\\?")[0], "oldUcWeb", ext);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                WVWebViewActivity.this.progressBar.setVisibility(View.GONE);
                AdHelper.dismissLoading();
                WVWebViewActivity.this.reportPageEvent(-1);
                if (AppContext.isDebuggable()) {
                    ToastUtil2.logError("errorCode:" + errorCode + ":" + description);
                }
                final UTHitBuilders.UTCustomHitBuilder event = MiscUtils.createHitBuilder("", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                final HashMap<String, String> map = MiscUtils.newParamMap(event, "_field_arg1", "pageerror");
                map.put("url", WVWebViewActivity.this.originalUrl);
                map.put("referurl", WVWebViewActivity.this.referUrl);
                MiscUtils.putErrorCode(map, "failingUrl", failingUrl, errorCode, "errorCode");
                map.put("description", description);
                if (WVWebViewActivity.this.isColdLaunch) {
                    map.put("launchType", "coldLaunch");
                } else {
                    map.put("launchType", "hotLaunch");
                }
                MiscUtils.applyProperties(event, map).send(event.build());
                ArouseLaunch.instance.sendPageError(WVWebViewActivity.this);
                Log.e("YK_H5_Log", "received error, use debug package to see detail");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (AppContext.isDebuggable() && sslError != null) {
                    final String toString = sslError.toString();
                    ToastUtil2.logError(MiscUtils.newMessage("Ssl错误,onReceivedSslError  url: ").append(sslError.getUrl()).append("errorMsg:").append(toString).toString());
                }
                final UTHitBuilders.UTCustomHitBuilder event = MiscUtils.createHitBuilder("", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                final HashMap<String, String> map = MiscUtils.newParamMap(event, "_field_arg1", "pagesslerror");
                map.put("url", WVWebViewActivity.this.originalUrl);
                map.put("referurl", WVWebViewActivity.this.referUrl);
                map.put("description", "SSL_ERROR");
                if (WVWebViewActivity.this.isColdLaunch) {
                    map.put("launchType", "coldLaunch");
                } else {
                    map.put("launchType", "hotLaunch");
                }
                MiscUtils.applyProperties(event, map).send(event.build());
                Log.e("YK_H5_Log", "received Ssl error, use debug package to see detail");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {
                // Serve images from the local picture cache when the url asks for it and the switch is on
                boolean useCachedPic = false;
                // The cache path needs both the URL marker onepcachepic=true and the remote
                // webview_config switch "onepcachepic" set to "true".
                if (!TextUtils.isEmpty(url) && url.contains("onepcachepic=true")) {
                    String config = OrangeConfigImpl.a.getConfig("webview_config", "onepcachepic", "false");
                    try {
                        useCachedPic = Boolean.parseBoolean(config);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        useCachedPic = false;
                    }
                }
                if (useCachedPic) {
                    WebResourceResponse response = null;
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            // The cache key is the URL without its query. For example,
                            // a.png?onepcachepic=true looks up a.png and is served as image/png.
                            // An extension outside jpg, jpeg, png, gif, webp and bmp gives no
                            // response.
                            String path = url.split("\\?")[0];
                            try {
                                String cachePath = ImageCache.getCachedPath(url.split("\\?")[0]);
                                if (!TextUtils.isEmpty(cachePath)) {
                                    String normalized = UrlUtil.normalize(UrlUtil.getPath(url));
                                    byte[] bytes = FeedPlayerUtils.readFileBytes(new File(cachePath).getPath());
                                    if (bytes != null && bytes.length > 0) {
                                        if (!path.toLowerCase().endsWith(".jpg") && !normalized.toLowerCase().endsWith(".jpeg")) {
                                            if (path.toLowerCase().endsWith(".png")) {
                                                response = new WebResourceResponse("image/png", "UTF-8", new ByteArrayInputStream(bytes));
                                            } else if (path.toLowerCase().endsWith(".gif")) {
                                                response = new WebResourceResponse("image/gif", "UTF-8", new ByteArrayInputStream(bytes));
                                            } else if (path.toLowerCase().endsWith(".webp")) {
                                                response = new WebResourceResponse("image/webp", "UTF-8", new ByteArrayInputStream(bytes));
                                            } else if (path.toLowerCase().endsWith(".bmp")) {
                                                response = new WebResourceResponse("image/bmp", "UTF-8", new ByteArrayInputStream(bytes));
                                            }
                                        } else {
                                            response = new WebResourceResponse("image/jpeg", "UTF-8", new ByteArrayInputStream(bytes));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response != null) {
                        return response;
                    }
                }
                // Load jpg/png images through the network SDK when that switch is on
                if ("1".equalsIgnoreCase(OrangeConfigImpl.a.getConfig("webview_usenetworksdk", "usenetworksdk", "0"))
                        && !ContainerConfig.getInstance().isBlocked(url)
                        && (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg") || url.toLowerCase().contains(".png"))) {
                    NetRequest.Builder builder = new NetRequest.Builder();
                    builder.request.url = url;
                    NetResponse netResponse = builder.build().execute();
                    if (netResponse != null) {
                        if (!netResponse.isSuccessful()) {
                            return super.shouldInterceptRequest(webView, url);
                        }
                        byte[] bytes = netResponse.bytes;
                        // The type comes from how the URL ends. For example, a.png?w=100 passes
                        // the contains check and is fetched, but the bytes are dropped and the
                        // superclass loads it again.
                        if (!url.toLowerCase().endsWith(".jpg") && !url.toLowerCase().endsWith(".jpeg")) {
                            if (url.toLowerCase().endsWith(".png")) {
                                return new WebResourceResponse("image/png", "UTF-8", new ByteArrayInputStream(bytes));
                            }
                            return super.shouldInterceptRequest(webView, url);
                        }
                        return new WebResourceResponse("image/jpeg", "UTF-8", new ByteArrayInputStream(bytes));
                    }
                    return super.shouldInterceptRequest(webView, url);
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String s) {
                // With interruptJump set, every navigation loads in place; the debug logs only
                // record the URL.
                if (WVWebViewActivity.this.interruptJump) {
                    if (Logger.debugEnabled) {
                        Log.e("WVWebViewActivity", "本次跳转被打断, url如下:");
                        Log.e("WVWebViewActivity", s);
                    }
                    return false;
                }
                boolean b = false;
                try {
                    // The passport check gets the first chance to consume the URL, and errors from
                    // it are ignored.
                    if (Passport.interceptUrl(view, s)) {
                        return true;
                    }
                } catch (Throwable t) {
                    if (Logger.debugEnabled) {
                    }
                }
                if (WebUtils.handleSchemeUrl(view.getContext(), s, null) || super.shouldOverrideUrlLoading(view, s)) {
                    b = true;
                }
                // If nothing handled the URL, non-http schemes are swallowed by returning true,
                // while http(s) URLs clear shareInfo and load in place.
                if (!b) {
                    if (!UrlUtil.isHttpUrl(s)) {
                        return true;
                    }
                    WVWebViewActivity.this.shareInfo = null;
                }
                final WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null && hitTestResult.getType() == 7) {
                    if (WVWebViewActivity.this.needRecord && WVWebViewActivity.this.getIntent() != null && WVWebViewActivity.this.getIntent().getExtras() != null) {
                        List<String> urlList = WebUtils.urlList;
                    }
                }
                return b;
            }
        });

        webView.setWebChromeClient(new BridgeWebChromeClient(this) {
            @Override
            public void onHideCustomView() {
                WVWebViewActivity.this.exitFullscreen(true);
            }

            @Override
            public void onProgressChanged(final WebView webView, final int n) {
                super.onProgressChanged(webView, n);
                WVWebViewActivity.this.progressBar.setProgress(n);
                if (n == 100) {
                    WVWebViewActivity.this.progressBar.setVisibility(View.GONE);
                    AdHelper.dismissLoading();
                }
                if (n == 100 && WVWebViewActivity.this.firstPageFinish) {
                    WVWebViewActivity.this.firstPageFinish = false;
                    WVWebViewActivity.this.renderTime = System.currentTimeMillis() - WVWebViewActivity.this.pageStartTime;
                    WebUtils.reportLoadTime(WVWebViewActivity.this.currentUrl, "WVWebViewActivity", WVWebViewActivity.this.toString(), "", (double) WVWebViewActivity.this.appStartDelay, (double) 0L, (double) WVWebViewActivity.this.loadTime, (double) WVWebViewActivity.this.renderTime);
                }
            }

            @Override
            public void onReceivedTitle(final WebView webView, String title) {
                if (WVWebViewActivity.this.shouldUpdateTitle(title) && WVWebViewActivity.this.titleView != null) {
                    WVWebViewActivity.this.titleView.setText(title);
                }
            }

            @Override
            public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback customViewCallback) {
                WVWebViewActivity.this.lastCustomViewTime = System.currentTimeMillis();
                if (WVWebViewActivity.this.webView != null) {
                    WVWebViewActivity.this.webView.setVisibility(View.GONE);
                }
                WVWebViewActivity.this.customViewContainer.setVisibility(View.VISIBLE);
                WVWebViewActivity.this.customViewContainer.addView(view);
                WVWebViewActivity.this.customViewCallback = customViewCallback;
                WVWebViewActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                final ActionBar supportActionBar = WVWebViewActivity.this.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                }
                WVWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            @Override
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
                if (WVWebViewActivity.this.fileChooserHandler != null && fileChooserParams.isCaptureEnabled()) {
                    WVWebViewActivity.this.fileChooserHandler.launch(valueCallback, new FileChooser.FileChooserCallback() {
                        @Override
                        public Intent createIntent() {
                            return fileChooserParams.createIntent();
                        }

                        @Override
                        public String[] getAcceptTypes() {
                            return fileChooserParams.getAcceptTypes();
                        }

                        @Override
                        public boolean isCaptureEnabled() {
                            return fileChooserParams.isCaptureEnabled();
                        }

                        @Override
                        public boolean allowsMultiple() {
                            return true;
                        }
                    });
                    return true;
                }
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }
        });

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Downloads are wired up unless the extras set noDownload. The listener holds the
            // activity only weakly, so the WebView does not keep it alive.
            if (bundle == null || !bundle.getBoolean("noDownload", false)) {
                webView.setDownloadListener(new WeakContextDownloadListener(this));
            }
        }

        if (webView != null) {
            // loadStartTime is taken immediately before the load so onPageStarted can compute
            // loadTime.
            this.loadStartTime = System.currentTimeMillis();

            HtmlPrefetcher prefetcher;
            if ("1".equalsIgnoreCase(this.htmlPrefetcherSwitch) && (prefetcher = this.htmlPrefetcher) != null) {
                // Use the prefetched html when it is ready, otherwise load its url directly
                WVUCWebView v = webView;
                // Prefetched HTML is used only when it is both cached and ready. Its url is the
                // base and the history URL, so relative links and back navigation resolve against
                // the original page.
                if (prefetcher.cached && prefetcher.ready) {
                    if (v != null) {
                        ByteArrayOutputStream content = prefetcher.content;
                        if (content != null) {
                            v.loadDataWithBaseURL(prefetcher.url, content.toString(), "text/html", null, prefetcher.url);
                        }
                    }
                } else {
                    v.loadUrl(prefetcher.url);
                }

                if (!TextUtils.isEmpty(this.currentUrl)) {
                    this.reportHtmlPrefetch(this.currentUrl, "1");
                }
            } else {
                // The normal path loads currentUrl, the spm-tagged URL, while the prefetch warm-up
                // is keyed on originalUrl.
                PrefetchManager2.prefetch(this.originalUrl);
                webView.loadUrl(this.currentUrl);
                if (!TextUtils.isEmpty(this.currentUrl)) {
                    this.reportHtmlPrefetch(this.currentUrl, "0");
                }
            }
        }

        ViewGroup uc_root = (ViewGroup) findViewById(R.id.uc_root);
        if (uc_root != null) {
            // Added with -1 by -1, MATCH_PARENT in both directions.
            uc_root.addView(webView, -1, -1);
        }
        WebViewUiModel webViewUIModel = webView.getWvUIModel();
        // Builds the offline error view that the WebView UI model shows on errors. Rule 13 is
        // RelativeLayout.CENTER_IN_PARENT.
        final RelativeLayout layout = new RelativeLayout(getBaseContext());
        YKPageErrorView errorView = new YKPageErrorView(getBaseContext());
        errorView.showError("你已失去网络连接", 1);
        errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
            @Override
            public void clickRefresh(final int n) {
                // Refresh reloads only when a network is available; otherwise it shows the
                // no-network toast.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                } else {
                    if (WVWebViewActivity.this.webView != null) {
                        WVWebViewActivity.this.webView.reload();
                    }
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(13);
        layout.addView(errorView, params);
        webViewUIModel.setErrorView(layout);
        adjustWebViewWidth();
    }

    public final void adjustWebViewWidth() {
        // Does nothing unless the h5ResponseEnabled switch is "1" and responsive layout is
        // supported. It then narrows the WebView's parent to the smaller of the base width and the
        // screen width: base 1200 px on a 2000 px screen gives 1200, and on a 1080 px phone gives
        // 1080.
        if (!"1".equals(WebConfig.h5ResponseEnabled)) {
            Log.e("WVWebViewActivity", "h5 no response");
            return;
        }
        if (ResponsiveIntelligence.isResponsiveSupported() && webView != null && webView.getParent() instanceof ViewGroup) {
            ViewGroup relativeLayout = (ViewGroup) webView.getParent();
            int i = ResponsiveLayout.getBaseWidthPx(this);
            int width = DisplayUtils.getScreenWidth(this);
            int min = Math.min(i, width);
            // The parent's layout params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
            layoutParams.width = min;
            ((ViewGroup) webView.getParent()).setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        WVUCWebView v = webView;
        if (v != null) {
            v.onActivityResult(requestCode, resultCode, data);
        }

        ActivityResultCallback2 fcH = fileChooserHandler;
        if (fcH != null) {
            fcH.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps run in order: leave fullscreen, go back in the WebView history, honour the back
        // lock, then leave. For example, with disableUserBack set and the page still loading, a
        // press 4 s after launch does nothing, while one at 11 s leaves.
        if (this.customViewContainer != null && this.customViewContainer.getChildCount() > 0) {
            this.exitFullscreen(false);
        } else {
            if (this.webView != null && this.webView.back()) {
                return;
            }
            // Users may be kept from leaving during the first 10 seconds while the page has not loaded
            if (this.disableUserBack && "N".equalsIgnoreCase(this.loadType) && System.currentTimeMillis() - this.launchTime < 10000L) {
                return;
            }
            if (ToastUtil2.isUserLoggedIn(this)) {
                MainPageNav.navToCurrentPage(this, null);
            }
            this.finish();
            final UTHitBuilders.UTCustomHitBuilder event = new UTHitBuilders.UTCustomHitBuilder("");
            event.setProperty("_field_page", "page_youkuh5");
            event.setProperty("_field_event_id", "19999");
            event.setProperty("_field_arg1", "userback");
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", this.originalUrl);
            map.put("referurl", this.referUrl);
            map.put("usertype", "back");
            map.put("loadtype", this.loadType);
            MiscUtils.putDuration(Youku.APP_TIME, Youku.ATTACH_TIME, map, "apptime");
            // startTime is launchTime minus the application's APP_TIME, so it measures from app
            // start to this page.
            map.put("startTime", String.valueOf(this.launchTime - Youku.APP_TIME));
            map.put("initialtime", String.valueOf(0L));
            map.put("loadtime", String.valueOf(this.loadTime));
            map.put("renderingtime", String.valueOf(this.renderTime));
            map.put("linktype", this.linkType);
            // backTime is how long the page was open, from launchTime to this press.
            MiscUtils.putDuration(System.currentTimeMillis(), this.launchTime, map, "backTime");
            if (this.isColdLaunch) {
                map.put("launchType", "coldLaunch");
            } else {
                map.put("launchType", "hotLaunch");
            }
            MiscUtils.applyProperties(event, map).send(event.build());
            this.reportPageEvent(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            super.onCreate(savedInstanceState);
            return;
        }

        // elapsedRealtime is monotonic, so the pageinit duration is not affected by wall-clock
        // changes.
        final long initialTime = SystemClock.elapsedRealtime();
        applyBaseInit = false;

        LifeCycleManager.instance.skip(WVWebViewActivity.class, "com.youku.arch.lotus.ActivityLifecycleHook");
        super.onCreate(savedInstanceState);
        Log.e("YK_H5_Log", "open H5");
        if ((this.getIntent() == null)) {
            Log.e("YK_H5_Log", "intent is null!");
            this.finish();
            return;
        }
        this.launchTime = System.currentTimeMillis();
        this.appStartDelay = this.launchTime - AdTextConstants.attachStartTime;
        String activityName = this.toString();
        AppContext.initApplication();
        // launchTime is wall-clock so it can be compared with the application's and ad timestamps.
        this.isColdLaunch = activityName.equalsIgnoreCase(((Youku) AppContext.application).getFirstActivityName());
        originalUrl = resolveLaunchUrl();
        if (TextUtils.isEmpty(originalUrl)) {
            Log.e("YK_H5_Log", "url is empty!");
            this.finish();
            return;
        }

        try {
            // When the navigation gate and the Flutter feature are on and the router can open the
            // URL, it navigates there and finishes. Any failure falls through to the web path.
            if (NavFeatureGate.isEnabled()) {
                final Uri parse = Uri.parse(this.originalUrl);
                if (ServiceUtils.isFeatureEnabled("FLUTTER") && FlutterRouter.canOpen(parse)) {
                    try {
                        final Nav nav = new Nav(this);
                        nav.toUri(parse);
                        this.finish();
                        return;
                    }
                    catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        catch (Throwable t2) {
            t2.printStackTrace();
        }
        // Only the value "1" turns these flags on. Parse failures leave all of them unchanged.
        try {
            Uri uri = Uri.parse(this.originalUrl);
            boolean b = TextUtils.equals("1", uri.getQueryParameter("ykH5InterruptJump"));
            if (b) {
                this.interruptJump = true;
            }
            boolean b2 = TextUtils.equals("1", uri.getQueryParameter("hideRightMenu"));
            if (b2) {
                this.hideRightMenu = true;
            }
            boolean b3 = TextUtils.equals("1", uri.getQueryParameter("disableUserBack"));
            if (b3) {
                this.disableUserBack = true;
            }
            defaultBgColor = uri.getQueryParameter("webDefaultBgColor");
        } catch (Exception e) {
        }

        // A custom-scheme launch that points at the live-room host and path goes to the router.
        // skipInit records whether the router took it.
        if (isYoukuScheme) {
            Uri uri = Uri.parse(originalUrl);
            if ("live.videoportal.example".equalsIgnoreCase(uri.getHost()) && "/live/ilproom".equalsIgnoreCase(uri.getPath())) {
                Nav nav = new Nav(this);
                nav.l = true;
                skipInit = nav.toUri(uri);
            }
        }

        if (!skipInit) {
            // A URL that does not belong in the WebView is handed to another page with the
            // cold-launch, link-type and referrer extras, then this activity finishes.
            if (!WebUtils.isWebViewUrl(originalUrl)) {
                // Blocked URLs and ad launches that set adNoUseUC always leave, marked NOTUC.
                // Other URLs leave only when the stored forceUCWebActivity value is not "1", and
                // it defaults to "1".
                if (!WebUtils.isBlockedUrl(originalUrl) && (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean("adNoUseUC"))) {
                    if (!"1".equalsIgnoreCase(AppContext.getAppContext().getSharedPreferences("webview_config", 0).getString("forceUCWebActivity", "1"))) {
                        getIntent().putExtra("mColdLaunch", isColdLaunch);
                        getIntent().putExtra("mLinktype", linkType);
                        getIntent().putExtra("referurl", getIntent().getDataString());
                        WebUtils.openInOtherPage(this, this.originalUrl, getIntent().getExtras());
                        this.finish();
                        return;
                    }
                } else {
                    getIntent().putExtra("mColdLaunch", isColdLaunch);
                    getIntent().putExtra("mLinktype", linkType);
                    getIntent().putExtra("showStatus", "NOTUC");
                    getIntent().putExtra("referurl", getIntent().getDataString());
                    WebUtils.openInOtherPage(this, this.originalUrl, getIntent().getExtras());
                    this.finish();
                    return;
                }
            }
        }

        // Nothing is built for a routed live-room launch. onPause finishes the activity.
        if (skipInit) {
            Log.e("YK_H5_Log", "skipInitAndFinishOnPause!");
            return;
        }

        Log.e("YK_H5_Log", "uc webview");
        referUrl = getIntent().getDataString();
        // pagecreate is sent 500 ms later on the main thread, with startTime measured from app
        // start to launchTime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final UTHitBuilders.UTCustomHitBuilder event = MiscUtils.createHitBuilder("", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                final HashMap<String, String> map = MiscUtils.newParamMap(event, "_field_arg1", "pagecreate");
                map.put("url", WVWebViewActivity.this.originalUrl);
                map.put("referurl", WVWebViewActivity.this.referUrl);
                MiscUtils.putDuration(WVWebViewActivity.this.launchTime, Youku.APP_TIME, map, "startTime");
                map.put("linktype", WVWebViewActivity.this.linkType);
                if (WVWebViewActivity.this.isColdLaunch) {
                    map.put("launchType", "coldLaunch");
                } else {
                    map.put("launchType", "hotLaunch");
                }
                MiscUtils.applyProperties(event, map).send(event.build());
            }
        }, 500L);
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(this, UTPageStatus.UT_H5_IN_WebView);
        Window window = getWindow();
        // Clears translucent status and draws the bar background, so onStateChanged can later
        // colour it; it starts black.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        this.setContentView(R.layout.com_webviewui_wvactivtiy);
        final Toolbar uc_toolbar = (Toolbar) this.findViewById(R.id.uc_toolbar);
        this.bannerContainer = (ViewGroup) this.findViewById(R.id.web_banner);
        try {
            uc_toolbar.setNavigationContentDescription(R.string.webview_close_menu_contentdes);
            this.setSupportActionBar(uc_toolbar);
            final ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                final ThemeManager4 themeManager = ThemeManager4.instance;
                final int n = themeManager.isDarkMode() ? R.drawable.webview_actionbar_bg_black : R.drawable.actionbar_bg;
                supportActionBar.setBackgroundDrawable(this.getResources().getDrawable(n));
                supportActionBar.setDisplayShowCustomEnabled(true);
                View viewTitle = View.inflate(this, R.layout.com_webviewui_title, null);
                // pad the custom title so it stays centered within its parent
                viewTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(final View view, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
                        if (view.getParent() != null) {
                            final int n9 = ((View) view.getParent()).getWidth() - n3 - n;
                            if (n9 > 0) {
                                // Padding changes trigger another layout. The equality checks stop
                                // that from looping once the padding is correct.
                                if (n9 != view.getPaddingLeft()) {
                                    view.setPadding(n9, 0, 0, 0);
                                }
                            } else if (-n9 != view.getPaddingRight()) {
                                view.setPadding(0, 0, -n9, 0);
                            }
                        }
                    }
                });
                supportActionBar.setCustomView(viewTitle);
                this.titleView = (AlwaysMarqueeTextView) this.findViewById(R.id.webview_custom_title_txt);
                if (themeManager.isDarkMode()) {
                    this.titleView.setTextColor(Color.WHITE);
                }
                this.rightImageView = (ImageView) this.findViewById(R.id.rightImageView);
                this.rightTextView = (TextView) this.findViewById(R.id.rightTextView);
                // Both the image and the text form of the right item post the same
                // WV.Event.RightItem.Click event to the page with an empty JSON payload.
                this.rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        WVStandardEventCenter.postNotificationToJS(WVWebViewActivity.this.webView, "WV.Event.RightItem.Click", "{}");
                    }
                });
                this.rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        WVStandardEventCenter.postNotificationToJS(WVWebViewActivity.this.webView, "WV.Event.RightItem.Click", "{}");
                    }
                });
            }
        } catch (Exception ex) {
            if (Logger.debugEnabled) {
            }
        }
        WebUtils.initSdk();
        // Both bridge classes are registered under their JS names before any WebView exists, so
        // the first page can call them.
        BridgeRegistry.register("YKWebAppInterface", YKWebAppInterface.class, true);
        BridgeRegistry.register("DYKBaseJSBridge", YKShareExtend.class, true);
        // The fullscreen container fills uc_root and starts hidden. onShowCustomView fills it and
        // exitFullscreen empties it.
        this.customViewContainer = new FrameLayout(this);
        this.customViewContainer.setVisibility(View.GONE);
        ((ViewGroup) this.findViewById(R.id.uc_root)).addView(this.customViewContainer, -1, -1);
        if (!TextUtils.isEmpty(this.defaultBgColor)) {
            try {
                String defaultBgColor = this.defaultBgColor;
                if (!defaultBgColor.startsWith("#")) {
                    defaultBgColor = "#" + defaultBgColor;
                }
                ((ViewGroup) this.findViewById(R.id.uc_root)).setBackgroundColor(Color.parseColor(defaultBgColor));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        this.progressBar = (ProgressBar) this.findViewById(R.id.uc_progress);
        this.progressBar.setVisibility(View.GONE);
        final Intent intent = this.getIntent();
        int n2;
        if (intent == null) {
            this.finish();
        } else {
            final Bundle extras = intent.getExtras();
            String string2;
            if (extras == null) {
                n2 = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                string2 = "";
            } else {
                // forceOrientation defaults to portrait. Any other value is applied and an
                // orientation listener is created, and message 0 goes to OrientationEnableHandler
                // after 2000 ms.
                n2 = extras.getInt("forceOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                string2 = extras.getString("title", "");
            }
            if (n2 != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(n2);
                this.delayedHandler = new OrientationEnableHandler(this);
                this.orientationListener = new AutoOrientationListener(this, this);
                this.delayedHandler.sendEmptyMessageDelayed(0, 2000L);
            }
            if (this.titleView != null) {
                this.titleView.setText(string2);
            }
            String getSource = "";
            // Only hierarchical URIs are queried, because getQueryParameter throws
            // UnsupportedOperationException on opaque ones.
            if (intent.getData() != null && intent.getData().isHierarchical()) {
                getSource = intent.getData().getQueryParameter("source");
            }
            WebUtils.reportPageOpen(originalUrl, "WVWebViewActivity", "UNKNOW", getSource);
            this.needRecord = (extras != null && extras.getBoolean("needRecord", false));
            if (!TextUtils.isEmpty(this.originalUrl)) {
                String url = this.originalUrl;
                try {
                    // The spm tag is appended only for URLs that WebUtils.isSpmUrl accepts, when a
                    // spm-url is known and not already present. For example, spm-url a.b.c adds
                    // spm=a.b.c, and any error leaves the URL unchanged.
                    if (!TextUtils.isEmpty(url) && WebUtils.isSpmUrl(url)) {
                        String spmUrl = null;
                        java.util.Map<String, String> spmMap = SpmHolder.spmMap;
                        if (spmMap != null) {
                            spmUrl = spmMap.get("spm-url");
                        }
                        if (!TextUtils.isEmpty(spmUrl) && !url.contains("spm=" + spmUrl)) {
                            url = WebUtils.appendParam(url, "spm=" + spmUrl);
                        }
                    }
                } catch (Throwable t2) {
                }

                this.currentUrl = url;
                // The switch comes from the preference that the remote-config listener below
                // writes, so a change takes effect on a later page, not this one.
                if ("1".equalsIgnoreCase(this.htmlPrefetcherSwitch = AppContext.getAppContext().getSharedPreferences("webview_config", 0).getString("htmlPrefetcher", "0"))) {
                    this.htmlPrefetcher = new HtmlPrefetcher(this.currentUrl);
                }

                Logger.info("WVWebViewActivity", "load url: " + url);
                WebUtils.warmUp(this, "http://www.videoportal.example", WebUtils.getSessionId());

                if (this.webView != null) {
                    this.loadStartTime = System.currentTimeMillis();
                    PrefetchManager2.prefetch(this.originalUrl);
                    this.webView.loadUrl(url);
                }

                // Pages that match the whitelist checker run without the toolbar, and the progress
                // bar stays hidden for them.
                this.toolbarVisible = !UrlWhiteListChecker.isMatched(Uri.parse(url));
            } else {
                Logger.info("WVWebViewActivity", "url is empty!!!");
                this.finish();
            }
            try {
                // isNeedLoading=1 shows a loading overlay. It is dismissed at page finish, on
                // error, at progress 100 and in onDestroy.
                if (!TextUtils.isEmpty(originalUrl) && TextUtils.equals("1", Uri.parse(originalUrl).getQueryParameter("isNeedLoading"))) {
                    AdHelper.showLoading(this);
                }
            } catch (Exception e) {
            }
        }
        this.orangeListener = new OrangeConfigListener() {
            @Override
            public void onConfigUpdate(final String s, final boolean b) {
                final String forceUc = OrangeConfigImpl.a.getConfig("webview_config", "forceUCWebActivity", "1");
                final String prefetcher = OrangeConfigImpl.a.getConfig("webview_config", "htmlPrefetcher", "0");
                final SharedPreferences.Editor edit = AppContext.getAppContext().getSharedPreferences("webview_config", 0).edit();
                edit.putString("forceUCWebActivity", forceUc);
                edit.putString("htmlPrefetcher", prefetcher);
                edit.apply();
            }
        };
        String[] groups = new String[1];
        orangeGroups = groups;
        groups[0] = "webview_config";

        // Registered for the webview_config group and unregistered in onDestroy with the same
        // array and listener.
        OrangeConfigImpl.a.registerListener(groups, this.orangeListener, true);

        // The do-while(false) lets each missing input (extras, GUIDANCE_BANNER or the banner view)
        // skip the banner with a break.
        do {
            if (getIntent() == null || getIntent().getExtras() == null) {
                break;
            }

            String param = getIntent().getExtras().getString("GUIDANCE_BANNER");
            if (TextUtils.isEmpty(param)) {
                break;
            }

            if (this.bannerContainer == null) {
                break;
            }

            this.bannerContainer.setVisibility(View.VISIBLE);

            try {
                // Reads the banner fields from the GUIDANCE_BANNER JSON. showSecond defaults to
                // 30, and a malformed JSON leaves the banner visible but unfilled.
                JSONObject jsonObject = new JSONObject(param);
                String enterText = jsonObject.optString("buttonText");
                String iconUrl = jsonObject.optString("img");
                this.bannerShowSeconds = jsonObject.optInt("showSecond", 30);
                final String content = jsonObject.optString("subTitleText");
                String title = jsonObject.optString("titleText");
                final String openUrl = jsonObject.optString("urlLocation");
                final String downloadUrl = jsonObject.optString("downloadUrlLocation");
                View view = this.bannerContainer.findViewById(R.id.banner_close);
                view.setOnClickListener(new VideoCloseClickListener(this, title));
                this.bannerEnterButton = (Button) this.bannerContainer.findViewById(R.id.banner_enter);
                this.bannerEnterButton.setText(enterText);
                this.bannerTimerTask = new HideViewTask(this);
                // The enter button gets both the open and the download URLs plus the title.
                // HideViewTask becomes the timer that onResume schedules.
                this.bannerEnterButton.setOnClickListener(new DownloadChooseClickListener(this, openUrl, downloadUrl, title));
                final ImageView icon = (ImageView) this.bannerContainer.findViewById(R.id.banner_icon);
                iconUrl = PhenixUtil.getInstance.getFinalImageUrl(iconUrl, icon.getWidth(), icon.getHeight());
                try {
                    if (icon instanceof TUrlImageView) {
                        Context context = icon.getContext();
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int width = displayMetrics.widthPixels;
                        int height = displayMetrics.heightPixels;
                        PhenixOptions lormedorOptions = new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(width, height, 0, 0));
                        final TUrlImageView tUrlImageView = (TUrlImageView) icon;
                        tUrlImageView.setImageUrl(iconUrl, lormedorOptions);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView titleView = (TextView) this.bannerContainer.findViewById(R.id.banner_title);
                titleView.setText(title);
                TextView contentView = (TextView) this.bannerContainer.findViewById(R.id.banner_content);
                contentView.setText(content);

                // An appear event with the banner title is sent once, when the banner is filled.
                UTHitBuilders.UTCustomHitBuilder event = new UTHitBuilders.UTCustomHitBuilder("");
                event.setProperty("_field_page", "page_h5play");
                event.setProperty("_field_event_id", "2201");
                event.setProperty("_field_arg1", "page_h5play_appear");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", title);
                event.setProperties(map);
                UTAnalytics.getInstance().getDefaultTracker().send(event.build());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } while (false);

        // Measures onCreate's own work. Coordinator sends it as pageinit inittime.
        final long delay = SystemClock.elapsedRealtime() - initialTime;

        Coordinator.a(new Runnable() {
            @Override
            public void run() {
                final UTHitBuilders.UTCustomHitBuilder event = MiscUtils.createHitBuilder("", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                final HashMap<String, String> map = MiscUtils.newParamMap(event, "_field_arg1", "pageinit");
                map.put("url", WVWebViewActivity.this.originalUrl);
                map.put("referurl", WVWebViewActivity.this.referUrl);
                map.put("inittime", String.valueOf(delay));
                map.put("linktype", WVWebViewActivity.this.linkType);
                if (WVWebViewActivity.this.isColdLaunch) {
                    map.put("launchType", "coldLaunch");
                } else {
                    map.put("launchType", "hotLaunch");
                }
                MiscUtils.applyProperties(event, map).send(event.build());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            if (this.toolbarVisible) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            if (ThemeManager4.instance.isDarkMode()) {
                supportActionBar.setHomeAsUpIndicator(R.drawable.web_close_selector_white);
            } else {
                supportActionBar.setHomeAsUpIndicator(R.drawable.web_close_selector);
            }
        }
        if (!this.hideRightMenu) {
            if (ThemeManager4.instance.isDarkMode()) {
                final ActionMenu more = ActionMenu.more;
                final MenuItem add = menu.add(0, more.id, 0, more.name);
                add.setIcon(R.drawable.web_actionbar_more_selector_white);
                // Value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so in dark mode the more item always
                // sits in the bar with the white icon.
                add.setShowAsAction(2);
            } else {
                MenuHelper.addMenuItem(menu, ActionMenu.more);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending download messages and the receiver are dropped before super.onDestroy. The
        // WebView is then hidden, emptied and destroyed only if not already destroyed, and nulled
        // so later callbacks see no WebView.
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
        WVUCWebView localWebView = this.webView;
        if (localWebView != null) {
            localWebView.setVisibility(View.GONE);
            localWebView.removeAllViews();
            if (!localWebView.isDestroied()) {
                localWebView.coreDestroy();
            }
            this.webView = null;
        }
        if (this.orangeGroups != null && this.orangeListener != null) {
            OrangeConfigImpl.a.unregisterListener(this.orangeGroups, this.orangeListener);
        }
        AdHelper.dismissLoading();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The more dialog is built once from the flags current at first use. Later changes reach
        // it through showShareMenu.
        if (menuItem.getItemId() == ActionMenu.more.id) {
            if (this.moreMenuDialog == null) {
                ArrayList<ActionMenu> data = new ArrayList<ActionMenu>();
                if (shareEnabled) {
                    data.add(ActionMenu.share);
                }
                data.add(ActionMenu.refresh);
                if (copyEnabled) {
                    data.add(ActionMenu.copy);
                }
                if (gotoWebEnabled) {
                    data.add(ActionMenu.gotoweb);
                }
                this.moreMenuDialog = new SimpleMenuDialog(this, data, new MenuItemListener(this));
            }
            try {
                this.moreMenuDialog.show();
            } catch (Throwable t) {
                if (Logger.debugEnabled) {
                }
            }
            return true;
        }
        // Home follows the same lock and exit path as back, but skips WebView history and
        // fullscreen handling and reports usertype click.
        if (menuItem.getItemId() == android.R.id.home) {
            if (this.disableUserBack && "N".equalsIgnoreCase(this.loadType) && System.currentTimeMillis() - this.launchTime < 10000L) {
                return true;
            }
            if (ToastUtil2.isUserLoggedIn(this)) {
                MainPageNav.navToCurrentPage(this, null);
            }
            this.finish();
            final UTHitBuilders.UTCustomHitBuilder event = new UTHitBuilders.UTCustomHitBuilder("");
            event.setProperty("_field_page", "page_youkuh5");
            event.setProperty("_field_event_id", "19999");
            event.setProperty("_field_arg1", "userback");
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", this.originalUrl);
            map.put("referurl", this.referUrl);
            map.put("usertype", "click");
            map.put("loadtype", this.loadType);
            MiscUtils.putDuration(Youku.APP_TIME, Youku.ATTACH_TIME, map, "apptime");
            map.put("startTime", String.valueOf(this.launchTime - Youku.APP_TIME));
            map.put("initialtime", String.valueOf(0L));
            map.put("loadtime", String.valueOf(this.loadTime));
            map.put("renderingtime", String.valueOf(this.renderTime));
            map.put("linktype", this.linkType);
            MiscUtils.putDuration(System.currentTimeMillis(), this.launchTime, map, "backTime");
            if (this.isColdLaunch) {
                map.put("launchType", "coldLaunch");
            } else {
                map.put("launchType", "hotLaunch");
            }
            MiscUtils.applyProperties(event, map).send(event.build());
            this.reportPageEvent(0);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Undoes the keep-screen-on flag that onResume sets, then flushes reports before pausing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppContext.initApplication();
        ReportHelper.flushReport(AppContext.application);
        super.onPause();

        // A routed live-room launch ends here instead of staying on the stack.
        if (skipInit) {
            finish();
        }

        final String url = originalUrl;
        // When prefetch is enabled, a page event for originalUrl runs in the background.
        if (PrefetchManager2.enabled) {
            ServiceUtils.runOnBackground(new WebPageEvent(url));
        }
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, int page, boolean horizontal) {
        adjustWebViewWidth();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (this.webView == null) {
            window.getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    WVWebViewActivity.this.initWebView();
                }
            });
        }
        if (this.bannerTimerTask != null && !bannerPaused) {
            this.bannerHandler.postDelayed(bannerTimerTask, this.bannerShowSeconds * 1000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final WVUCWebView localWebView = this.webView;
        if (localWebView != null) {
            localWebView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.bannerTimerTask != null) {
            this.bannerHandler.removeCallbacks(bannerTimerTask);
        }
        WebView localWebView = this.webView;
        if (localWebView != null && !localWebView.isDestroied()) {
            localWebView.onPause();
        }
        reportPageEvent(2);
    }

    @Override
    public void hideToolbar() {
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
            this.toolbarVisible = false;
        }
    }

    @Override
    public void setShareInfo(final String s) {
        try {
            this.shareInfo = new JSONObject(s);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setTitle(CharSequence s) {
        if (shouldUpdateTitle(s) && this.titleView != null) {
            this.titleView.setText(s);
        }
    }

    @Override
    public void reloadPage() {
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
            this.toolbarVisible = true;
        }
    }

    @Override
    public void openUrl(final String urlString) {
        if (this.rightImageView != null) {
            this.rightImageView.setVisibility(View.VISIBLE);
            if (this.rightTextView != null) {
                this.rightTextView.setVisibility(View.GONE);
            }
            String finalImageUrl = PhenixUtil.getInstance.getFinalImageUrl(urlString, this.rightImageView.getWidth(), this.rightImageView.getHeight());
            try {
                if (this.rightImageView instanceof TUrlImageView) {
                    Context context = this.rightImageView.getContext();
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;
                    PhenixOptions lormedorOptions = new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(width, height, 0, 0));
                    final TUrlImageView tUrlImageView = (TUrlImageView) this.rightImageView;
                    tUrlImageView.setImageUrl(finalImageUrl, lormedorOptions);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void reloadPage2() {

    }

    public boolean isOverlayShowing() {
        return false;
    }

    /**
     * Holds the context weakly, so downloads that start after the activity is gone are ignored.
     */
    public static class WeakContextDownloadListener implements DownloadListener {
        public WeakReference<Context> contextRef;

        public WeakContextDownloadListener(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            if (contextRef.get() != null) {
                WebUtils.startDownload(contextRef.get(), url, contentDisposition);
            }
        }
    }

    /**
     * Reacts to any download-complete broadcast. The banner button reads the open label, pending
     * download messages are cleared, and downloadFile is installed if it exists; install errors
     * are only logged.
     */
    public class ApkDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                if (bannerEnterButton != null) {
                    bannerEnterButton.setText("打开");
                }
                if (downloadHandler != null) {
                    downloadHandler.removeCallbacksAndMessages(null);
                }
                if (downloadFile != null && downloadFile.exists()) {
                    try {
                        installApk(WVWebViewActivity.this, downloadFile.getPath());
                    } catch (Exception ex) {
                        Logger.error("WVWebViewActivity", "installApk error!!!", ex);
                    }

                } else {
                    Log.e("YK_H5_Log", "yk_h5 downloads failed, saveFile is invalid");
                }
            }
        }
    }
}
