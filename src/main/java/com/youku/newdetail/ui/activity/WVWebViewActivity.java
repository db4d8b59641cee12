/*
 * Opens an H5 page in a WVUCWebView once the launching intent has yielded an accepted URL.
 * onCreate takes the URL from the "url" extra or, failing that, from the intent's data URI, where
 * deep links must pass whitelist checks. It then either hands the URL to another page through
 * WebUtils.openInOtherPage, or builds the toolbar, fullscreen container, progress bar, optional
 * guidance banner and remote-config listener. The web view is created lazily in a runnable posted
 * from onResume, which configures it and loads preloadUrl or prefetched HTML. Fields written in
 * onCreate (url, preloadUrl, linkType, referUrl) are read later by lifecycle callbacks and by
 * analytics runnables.
 */
package com.youku.newdetail.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import ad.weex.util.AdHelper;
import ad.weex.util.ReportHelper;
import app.core.debug.api.config.DebugConfig;
import com.youku.phone.Youku;
import detail.util.DetailTaskExecutor;
import app.module.detail.web.activity.AvatarEditCallback;
import app.module.detail.web.activity.AvatarEditView;
import app.module.detail.web.activity.AvatarPresenter;
import app.video.prefetch.HtmlPrefetcher;
import app.module.detail.web.activity.HomeModule;
import app.module.detail.web.activity.HotVideoPageView;
import app.module.detail.web.activity.LivePageView;
import app.module.detail.web.activity.PlaybackFlags;
import app.module.detail.web.activity.PowerManager2;
import app.core.device.api.util.DeviceUtils;
import app.core.toast.compat.ShouldUseSystemToastCompat;
import app.home.util.HomeUtils;
import activity.stack.MainPageNav;
import app.core.activity.BaseActivity2;
import app.player.helpers.PlayerUtHelper;
import app.core.tracking.spm.SpmHolder;
import app.core.theme.manager.ThemeManager3;
import app.video.web.util.WebUtils;
import app.sdk.orange.OrangeConfigListener;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebHistoryItem;
import com.uc.webview.export.WebSettings;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageStatus;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.miniplayer.AlwaysMarqueeTextView;
import com.youku.phone.boot.LaunchStatus;
import com.youku.resource.widget.YKPageErrorView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WVWebViewActivity extends BaseActivity2 {

    /**
     * Static, so it is shared by every instance; filled on first use by getFileProviderAuthority
     * and reused after that.
     */
    public static String fileProviderAuthority;
    /**
     * Static flag so that reportPrefetch registers the custom metric only once per process,
     * however many pages are opened.
     */
    public static boolean appMonitorRegistered;
    /**
     * Set from the intent's data string in onCreate and sent as "referurl" with the pagecreate,
     * pageinit and userback events.
     */
    public String referUrl;
    public ImageView rightImageView;
    public TextView rightTextView;
    public TextView titleView;
    public ProgressBar progressBar;
    public ViewGroup fullscreenContainer;
    public ViewGroup bannerContainer;
    public Button bannerEnterButton;
    public String url; // 原始url
    public String preloadUrl; // 实际用来预下载的url（有可能拼装了spm字段）
    /**
     * Set when the live-room URL was handed to Nav; onCreate then returns before any UI is built,
     * and onPause finishes the activity.
     */
    public boolean skipInitAndFinish;
    /**
     * True only when both the deep link and its inner url parameter use the custom scheme; it
     * gates the live-room redirect check in onCreate.
     */
    public boolean isYoukuUrl;
    public OrientationEventListener orientationListener;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public boolean needRecord;
    public int lastOrientation = -2;
    /**
     * exitFullScreen ignores any call made within 500 ms of this timestamp, in either direction.
     */
    public long lastToggleTime;
    /**
     * When set, onDestroy unregisters it before the activity goes away.
     */
    public InstallApkReceiver downloadReceiver; //接收广播
    /**
     * Read by InstallApkReceiver, which installs it only if the file exists when a download
     * completes.
     */
    public File apkFile;  //保存文件
    public Handler downloadHandler;
    /**
     * Created at construction, so its tasks run on the thread that built the activity; it runs
     * autoCloseTask.
     */
    public Handler uiHandler = new Handler();
    /**
     * Created only when the guidance banner JSON parses; onResume posts it after showSecond
     * seconds and onStop removes it.
     */
    public Runnable autoCloseTask;
    //其他url跳转时中断跳转
    public boolean interruptJump = false;
    /**
     * False when the URL carries shouldHideNavigationBar=1 or true; read by onCreateOptionsMenu
     * and exitFullScreen to show or hide the action bar.
     */
    public boolean showNavigationBar = true;
    /**
     * Kept so onDestroy can unregister exactly the namespaces registered in onCreate, together
     * with configUpdateListener.
     */
    public String[] orangeNamespaces;
    public OrangeConfigListener configUpdateListener;
    public Handler orientationHandler;
    /**
     * Overwritten by the banner's showSecond value; onResume turns it into a delay, e.g. 30
     * becomes 30000 ms.
     */
    public int showSecond = 30;// 显示的时间，默认30s
    public long bannerStartTime;
    /**
     * While true, onResume no longer reschedules the banner's auto-close task.
     */
    public boolean bannerDismissed = false;
    //是否预下载
    public String prefetchEnabled = "0";
    // 是否显示左边的返回按钮
    public boolean showBackButton = true;
    //是否显示标题
    public boolean showTitle = true;
    //是否显示进度条
    public boolean showProgress = true;
    /**
     * Built from preloadUrl in onCreate when prefetching is on; onResume loads its cached content
     * or its url.
     */
    public HtmlPrefetcher prefetchResult;
    public String source;
    public long appStartTime;
    public long startTimeMillis;
    public long loadStartTime;
    public long pageLoadTime;
    public long renderingTime;
    public long loadTime;
    /**
     * onBackPressed applies the 10-second back lock only while this equals "N"; also sent as
     * "loadtype" with the userback event.
     */
    public String loadType = "N";
    /**
     * "1" by default, "2" when the deep link's source is push, "3" for any other non-empty source;
     * sent with every analytics event here.
     */
    public String linkType = "1";
    /**
     * Null until the runnable posted from onResume creates it, and null again after onDestroy, so
     * every use is null-checked.
     */
    public WVUCWebView webView;
    /**
     * Set from disableUserBack=1 in the URL; makes onBackPressed ignore the back key for the first
     * 10 seconds.
     */
    public boolean disableUserBack;

    /**
     * Built once from the package name plus ".fileprovider" via MiscUtils.appendPackageName; later
     * calls return the cached string whatever context they pass.
     */
    public static String getFileProviderAuthority(Context context) {
        if (fileProviderAuthority == null) {
            fileProviderAuthority = MiscUtils.appendPackageName(context, new StringBuilder(), ".fileprovider");
        }
        return fileProviderAuthority;
    }

    @Override
    public boolean showBaseToolbar() {
            return false;
    }

    // 域名是否命中额外白名单
    private boolean isInExtraWhiteList(String pageUrl) {
        // The list is read from remote config each time (key extraWhiteList, default empty), so it
        // holds no state between calls.
        String afc = OrangeConfigImpl.
                a.a("external_web_container_manage",
                "extraWhiteList", "");
        try {
            // A URL that java.net.URL cannot parse throws here, and the catch below makes the
            // result false.
            String host = new URL(pageUrl).getHost();
            if (!TextUtils.isEmpty(afc) && host != null) {
                for (String entry : afc.split(",")) {
                    // Substring match on the host: with list "example.com,foo", host
                    // "m.example.com" matches the first entry and returns true.
                    if (host.contains(entry)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called with 0 from onBackPressed and 2 from onStop; it reads WebUtils.urlList only when
     * needRecord was set from the intent and extras exist.
     */
    public final void maybeRecordPage(int flag) {
        if (needRecord && getIntent() != null && getIntent().getExtras() != null) {
            List<String> paramsList = WebUtils.urlList;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start of the init-time measurement that is reported as "inittime" in the pageinit event
        // at the end of onCreate.
        long t0 = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        if (DebugConfig.isDebug()) {
            Log.e("YK_H5_Log", "open H5");
        }
        // Without an intent there is nothing to load, so the activity closes before any field is
        // set.
        if (getIntent() == null) {
            if (DebugConfig.isDebug()) {
                Log.e("YK_H5_Log", "intent is null!");
            }
            finish();
            return;
        }
        startTimeMillis = System.currentTimeMillis();
        // Milliseconds since APP_TIME; e.g. APP_TIME 1000 and now 4500 give 3500.
        appStartTime = startTimeMillis - Youku.APP_TIME;
        Bundle extras = getIntent().getExtras();
        // An explicit "url" extra wins; the data URI is examined only when that extra is missing
        // or empty.
        if (extras != null) {
            url = extras.getString("url");
        }
        if (TextUtils.isEmpty(url)) {
            Uri pageUri = getIntent().getData();
            if (pageUri == null) {
                url = null;
            } else {
                try {
                    // Query reads are wrapped because getQueryParameter throws on opaque URIs; a
                    // failure keeps linkType at "1".
                    String sourceParam = pageUri.getQueryParameter("source");
                    if ("push".equalsIgnoreCase(sourceParam)) {
                        // 外链push为2
                        linkType = "2";
                    } else if (!TextUtils.isEmpty(sourceParam)) {
                        linkType = "3";
                    }
                } catch (Exception ignore) {
                }
                String scheme = pageUri.getScheme();
                // Only deep links in the custom scheme are handled; any other scheme leaves url
                // empty, so onCreate finishes below.
                if ("youku".equalsIgnoreCase(scheme)) {
                    url = pageUri.getQueryParameter("url");
                    // The inner url parameter is the page to open; every branch below either keeps
                    // it or clears it.
                    Logger2.log("YK_H5_Log", "the original url -> " + url);
                    if (TextUtils.isEmpty(url)) {
                        boolean debug = Logger2.debug;
                    } else {
                        // An inner url that itself uses the custom scheme goes through the
                        // extra-whitelist check; any other inner URL is checked in the else
                        // branch.
                        if ("youku".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                            this.source = pageUri.getQueryParameter("source");
                            isYoukuUrl = true;
                            // 域名命中额外白名单时不再校验
                            boolean loseEfficacy = false;
                            if (!TextUtils.isEmpty(url)) {
                                // The same comma-separated extraWhiteList as isInExtraWhiteList,
                                // matched by substring of the host.
                                String afc = OrangeConfigImpl.
                                        a.a("external_web_container_manage",
                                        "extraWhiteList", "");
                                try {
                                    URL uri = new URL(url);
                                    String host = uri.getHost();
                                    if (!TextUtils.isEmpty(afc)) {
                                        String[] arr1 = afc.split(",");
                                        if (arr1 != null) {
                                            for (String entry : arr1) {
                                                if (host.contains(entry)) {
                                                    loseEfficacy = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            // Without an extra-whitelist hit the URL must pass
                            // WebUtils.isInWhiteList, or url is cleared and onCreate finishes
                            // after the launch event.
                            if (!loseEfficacy) {
                                if (!TextUtils.isEmpty(url) && !WebUtils.isInWhiteList(url)) {
                                    Logger2.log("YK_H5_Log", "H5 opens failed, the url is not in white list!");
                                    url = null;
                                }
                                boolean debug = Logger2.debug;
                            }
                        } else {
                            if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                                url = pageUri.toString();
                            }
                            // An inner URL with a non-custom scheme survives only if its host hits
                            // the extra whitelist or WebUtils.isInWhiteList accepts it.
                            if (!TextUtils.isEmpty(url) && !isInExtraWhiteList(url)
                                    && !WebUtils.isInWhiteList(url)) {
                                Logger2.log("YK_H5_Log", "H5 opens failed, the url is not in white list!");
                                url = null;
                            }
                            boolean debug = Logger2.debug;
                        }
                    }
                } else {
                    boolean debug = Logger2.debug;
                }
            }
        } else {
            boolean debug = Logger2.debug;
        }

        // The launch event is sent before the empty-url check, so rejected links are still tracked
        // with mUrl "null" or an empty string.
        try {
            HashMap<String, String> logMap = new HashMap<String, String>();
            logMap.put("initTimeStart", startTimeMillis + "");
            logMap.put("appLaunchTime", Youku.APP_TIME + "");
            logMap.put("startTime", appStartTime + "");
            logMap.put("mUrl", url + "");
            logMap.put("coldLaunch", LaunchStatus.instance.isColdLaunch() + "");
            PlayerUtHelper.trackEvent(19999, "WVWebViewActivity", null, null, logMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Every rejection above ends here: an empty url closes the activity.
        if (TextUtils.isEmpty(url)) {
            DebugConfig.isDebug();
            finish();
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            // Flag parameters are read from the page URL itself; a parse error leaves
            // interruptJump and disableUserBack false.
            String interruptJumpPrama = uri.getQueryParameter("ykH5InterruptJump");

            if (TextUtils.equals("1", interruptJumpPrama)) {
                interruptJump = true;
            }
            // 隐藏右侧自定义菜单（结果未使用）
            String hideRightMenu = uri.getQueryParameter("hideRightMenu");
            TextUtils.equals("1", hideRightMenu);
            //禁用物理返回键
            String disableBack = uri.getQueryParameter("disableUserBack");
            if (TextUtils.equals("1", disableBack)) {
                disableUserBack = true;
            }
        } catch (Exception e) {
        }

        // Live-room pages on one specific host and path are offered to Nav first; when Nav takes
        // them, this activity loads nothing.
        boolean isLiveRedirect = false;
        if (isYoukuUrl) {
            Uri originalUri = Uri.parse(url);
            if ("vku.youku.com".equalsIgnoreCase(originalUri.getHost()) &&
                    "/live/ilproom".equalsIgnoreCase(originalUri.getPath())) {
                Nav nav = new Nav(this);
                nav.l = true;
                if (nav.i(originalUri)) {
                    isLiveRedirect = true;
                }
            }
        }
        if (isLiveRedirect) {
            skipInitAndFinish = true;
        } else if (!WebUtils.isWebViewUrl(url)) {
            if (!WebUtils.isBlockedUrl(url) && (getIntent().getExtras() == null ||
                    !getIntent().getExtras().getBoolean("adNoUseUC"))) {
                // 默认值是1
                String      prf = HomeUtils.
                        application.getSharedPreferences("webview_config", 0).
                        getString("forceUCWebActivity", "1");
                if (!"1".equalsIgnoreCase(prf)) {
                    // Extras are added to the intent before getExtras is read, so the target page
                    // receives mColdLaunch, mLinktype and referurl.
                    getIntent().putExtra("mColdLaunch", false);
                    getIntent().putExtra("mLinktype", linkType);
                    getIntent().putExtra("referurl", getIntent().getDataString());
                    WebUtils.openInOtherPage(this, url, getIntent().getExtras());
                    //分发走，关闭
                    finish();
                    return;
                }
            } else {
                // Blocked URLs, and launches that set adNoUseUC, are always dispatched, with
                // showStatus "NOTUC" added to the same extras.
                getIntent().putExtra("mColdLaunch", false);
                getIntent().putExtra("mLinktype", linkType);
                getIntent().putExtra("showStatus", "NOTUC");
                getIntent().putExtra("referurl", getIntent().getDataString());
                WebUtils.openInOtherPage(this, url, getIntent().getExtras());
                //分发走，关闭
                finish();
                return;
            }
        }
        // In the redirect case onCreate returns here, so neither the UI nor the pageinit task at
        // the end is set up.
        if (skipInitAndFinish) {
            if (DebugConfig.isDebug()) {
                Log.e("YK_H5_Log", "skipInitAndFinishOnPause");
            }
            return;
        } else {
            if (DebugConfig.isDebug()) {
                Log.e("YK_H5_Log", "uc webview");
            }
            referUrl = getIntent().getDataString();

            // The pagecreate event is sent 500 ms later and reads url and referUrl when it runs,
            // not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 发送UT的pagecreate
                    UTHitBuilders.UTCustomHitBuilder builder = MiscUtils.createHitBuilder(
                            "", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                    HashMap kvMap = MiscUtils.newParamMap(builder, "_field_arg1", "pagecreate");
                    kvMap.put("url", url);
                    kvMap.put("referurl", referUrl);
                    kvMap.put("linktype", linkType);
                    kvMap.put("launchType", "hotLaunch");
                    builder.setProperties(kvMap);
                    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                }
            }, 500);
            UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(this, UTPageStatus.UT_H5_IN_WebView);

            Window window = getWindow();
            // Clears translucency and lets the window draw the system bars, so setStatusBarColor
            // paints the status bar solid black.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            setContentView(R.layout.webviewui_wvactivtiy);
            Toolbar toolbar = (Toolbar) findViewById(R.id.uc_toolbar);
            bannerContainer = (ViewGroup) findViewById(R.id.web_banner);
            // Any failure while building the toolbar is swallowed, leaving titleView and the
            // right-side views null; later code null-checks titleView.
            try {
                setSupportActionBar(toolbar);
                ActionBar bar = getSupportActionBar();
                if (bar != null) {
                    // The theme decides the bar background and, below, whether the title text is
                    // white.
                    ThemeManager3 themeManager = ThemeManager3.instance;
                    int themeResId = themeManager.isDarkMode() ? R.drawable.actionbar_bg_black : R.drawable.actionbar_bg;
                    bar.setBackgroundDrawable( getResources().getDrawable(themeResId));
                    bar.setDisplayShowCustomEnabled(true);
                    View titleLayout = View.inflate(this, R.layout.webviewui_title, null);
                    titleLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                            // 让自定义标题在父布局中居中
                            if (v.getParent() != null) {
                                // diff = parent width - right - left. For parent 1080, left 100,
                                // right 900, diff is 80, so the left padding becomes 80; for left
                                // 200, right 1000, diff is -120, so the right padding becomes 120.
                                int diff = ((View) v.getParent()).getWidth() - right - left;
                                if (diff > 0) {
                                    // Padding is compared first so it is written only when it
                                    // changes, which limits the repeated layout passes this
                                    // listener triggers.
                                    if (diff != v.getPaddingLeft()) {
                                        v.setPadding(diff, 0, 0, 0);
                                    }
                                } else {
                                    if (-diff != v.getPaddingRight()) {
                                        v.setPadding(0, 0, -diff, 0);
                                    }
                                }
                            }
                        }
                    });
                    bar.setCustomView(titleLayout);
                    titleView = (AlwaysMarqueeTextView) findViewById(R.id.webview_custom_title_txt);
                    if (themeManager.isDarkMode()) {
                        titleView.setTextColor(Color.WHITE);
                    }
                    rightImageView = (ImageView) findViewById(R.id.rightImageView);
                    rightTextView = (TextView) findViewById(R.id.rightTextView);
                    rightImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both right-side views send the same RightItem click event to the
                            // page's JS with an empty JSON payload; the page decides what happens.
                            WVStandardEventCenter.postNotificationToJS(
                                    webView, "WV.Event.RightItem.Click", "{}");
                        }
                    });
                    rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WVStandardEventCenter.postNotificationToJS(
                                    webView, "WV.Event.RightItem.Click", "{}");
                        }
                    });
                }
            } catch (Exception ignore) {
                boolean debug = Logger2.debug;
            }
            // The SDK is initialised here, before onResume creates the WVUCWebView.
            WebUtils.initSdk();
            // An empty, hidden full-size overlay in uc_root; onBackPressed reads its child count
            // to detect full screen, and exitFullScreen empties and hides it.
            fullscreenContainer = new FrameLayout(this);
            fullscreenContainer.setVisibility(View.GONE);
            ((ViewGroup) findViewById(R.id.uc_root)).addView(fullscreenContainer,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            progressBar = (ProgressBar) findViewById(
                    R.id.uc_progress);
            progressBar.setVisibility(View.VISIBLE);

            Intent intent = getIntent();
            if (intent == null) {
                this.finish();
            } else {
                Bundle bundle = intent.getExtras();
                // Portrait is the default. Any other forceOrientation is applied, and the handler
                // receives message 0 after 2000 ms while orientationListener is set up.
                int orientation = bundle == null ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : bundle
                        .getInt("forceOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(orientation);
                    orientationHandler = new AvatarEditCallback(this);
                    orientationListener = new AvatarPresenter(this, this);
                    orientationHandler.sendEmptyMessageDelayed(0, 2000);
                }

                String title = "";
                if (bundle != null) {
                    title = bundle.getString("title", "");
                }
                if (titleView != null) {
                    titleView.setText(title);
                }
                String segment = "";
                // Only hierarchical URIs are read, because getQueryParameter throws on opaque
                // ones; otherwise the segment stays empty.
                if (intent.getData() != null && intent.getData().isHierarchical()) {
                    segment = intent.getData().getQueryParameter("source");
                }
                WebUtils.reportPageOpen(url, "WVWebViewActivity", "UNKNOW", segment);
                needRecord = bundle != null && bundle.getBoolean("needRecord", false);
                if (!TextUtils.isEmpty(url)) {
                    // spmUrl starts as the original URL and gains the spm parameter only when it
                    // is missing.
                    String spmUrl = url;
                    try {
                        if (TextUtils.isEmpty(spmUrl) || !WebUtils.isSpmUrl(spmUrl)) {
                            boolean debug = Logger2.debug;
                        } else {
                            java.util.Map<String, String> map = SpmHolder.spmMap;
                            String spm = map != null ? map.get("spm-url") : null;
                            // Skips appending when there is no stored "spm-url" value or the URL
                            // already contains "spm=<value>"; e.g. value "a.b" and a URL lacking
                            // "spm=a.b" gets "spm=a.b" appended through WebUtils.appendParam.
                            if (TextUtils.isEmpty(spm) || spmUrl.contains("spm=" + spm)) {
                                boolean debug = Logger2.debug;
                            } else {
                                boolean debug = Logger2.debug;
                                spmUrl = WebUtils.appendParam(spmUrl, "spm=" + spm);
                            }
                        }
                    } catch (Throwable e) {
                        String logInfo = "addUrlSpm: " + e;
                        boolean debug = Logger2.debug;
                    }
                    // preloadUrl is what onResume loads, so it carries the appended spm while url
                    // keeps the original.
                    preloadUrl = spmUrl;
                    // Read from the local preference copy, which configUpdateListener refreshes; a
                    // remote change therefore applies on a later launch.
                    prefetchEnabled = HomeUtils.
                            application.getSharedPreferences("webview_config", 0).
                            getString("htmlPrefetcher", "0");
                    if ("1".equalsIgnoreCase(prefetchEnabled)) {
                        prefetchResult = new HtmlPrefetcher(preloadUrl);
                    }
                    Logger2.log("WVWebViewActivity", "load url: " + spmUrl);
                    // Warm-up requests carry the current session id from WebUtils.getSessionId.
                    WebUtils.warmUp(this, "https://www.youku.com", WebUtils.getSessionId());
                    String js = "https://" + "www.youku.com";
                    if (DebugConfig.isDebug()) {
                        Log.e("WVWebViewActivity", " getSafeHttpUrl=" + js);
                    }
                    WebUtils.warmUp(this, js, WebUtils.getSessionId());
                    // On the first onCreate the web view does not exist yet, since onResume
                    // creates it, so this branch is skipped and onResume loads preloadUrl.
                    if (webView != null) {
                        loadStartTime = System.currentTimeMillis();
                        webView.loadUrl(spmUrl);
                    }
                    // Navigation bar hiding is read from spmUrl, which has the same query as url
                    // plus at most an spm parameter.
                    Uri uri = Uri.parse(spmUrl);
                    boolean shouldHideNavigationBar = false;
                    try {
                        String value = uri.getQueryParameter("shouldHideNavigationBar");
                        if (!TextUtils.isEmpty(value)) {
                            if ("1".equals(value) || "true".equals(value)) {
                                shouldHideNavigationBar = true;
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    showNavigationBar = !shouldHideNavigationBar;
                } else {
                    Logger2.log("WVWebViewActivity", "url is empty!!!");
                    finish();
                }
                try {
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        // isNeedLoading=1 shows the central loading indicator; onDestroy dismisses
                        // it.
                        String isNeedLoadingValue = uri.getQueryParameter("isNeedLoading");
                        if (TextUtils.equals("1", isNeedLoadingValue)) {
                            // 可见的中间的Loading圈需要展示出来
                            AdHelper.showLoading(this);
                        }
                    }
                } catch (Exception e) {
                }
            }
            configUpdateListener = new OrangeConfigListener() {
                @Override
                public void onConfigUpdate(String configName, boolean isInitializing) {
                    // Copies the current remote values of forceUCWebActivity (default "1") and
                    // htmlPrefetcher (default "0") into the local preferences that onCreate reads.
                    String prf = OrangeConfigImpl.
                            a.a("webview_config", "forceUCWebActivity", "1");
                    String fetchFlag = OrangeConfigImpl.
                            a.a("webview_config", "htmlPrefetcher", "0");
                    SharedPreferences.Editor editor = HomeUtils.application.getSharedPreferences("webview_config", 0).edit();
                    editor.putString("forceUCWebActivity", prf);
                    editor.putString("htmlPrefetcher", fetchFlag);
                    editor.apply();
                }
            };
            orangeNamespaces = new String[] {"webview_config" };
            // Registered with namespaces kept in a field, so onDestroy can unregister the same
            // array.
            OrangeConfigImpl.a.k(orangeNamespaces,
                    configUpdateListener, true);
            if (getIntent() != null && getIntent().getExtras() != null) {
                // GUIDANCE_BANNER holds the banner as a JSON string; without it, or without the
                // container, the banner stays hidden.
                String b = getIntent().getExtras().getString("GUIDANCE_BANNER");
                if (!TextUtils.isEmpty(b) && bannerContainer != null) {
                    // The container is shown before parsing, so a JSONException leaves it visible
                    // with whatever fields were filled before the error.
                    bannerContainer.setVisibility(View.VISIBLE);
                    // 填充数据
                    try {
                        JSONObject json = new JSONObject(b);
                        String buttonText = json.optString("buttonText");
                        String img = json.optString("img");
                        // Missing showSecond falls back to 30 seconds, matching the field's
                        // default.
                        showSecond = json.optInt("showSecond", 30);
                        String subTitleText = json.optString("subTitleText");
                        String titleText = json.optString("titleText");
                        String urlLocation = json.optString("urlLocation");
                        String downloadUrlLocation = json.optString("downloadUrlLocation");
                        bannerContainer.findViewById(R.id.banner_close).setOnClickListener(new PowerManager2(this, titleText));
                        bannerEnterButton = (Button) bannerContainer.findViewById(R.id.banner_enter);
                        bannerEnterButton.setText(buttonText);
                        // The auto-close task is created only here, so onResume schedules it only
                        // when the banner JSON parsed this far.
                        autoCloseTask = new HomeModule(this);
                        bannerEnterButton.setOnClickListener(
                                new HotVideoPageView(this, downloadUrlLocation, titleText));
                        ImageView icon = (ImageView) bannerContainer.findViewById(R.id.banner_icon);
                        c.i0.z.j.c_2 request = c.i0.z.j.b_2.f().g(img);
                        request.h(icon);
                        request.h(icon);
                        request.d(icon);
                        TextView titleOfBanner = (TextView) bannerContainer.findViewById(R.id.banner_title);
                        titleOfBanner.setText(titleText);
                        TextView subTitle = (TextView) bannerContainer.findViewById(R.id.banner_content);
                        subTitle.setText(subTitleText);

                        // Sends the banner-appear event with the banner title.
                        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("");
                        builder.setProperty("_field_page", "page_h5play");
                        builder.setProperty("_field_event_id", "2201");
                        builder.setProperty("_field_arg1", "page_h5play_appear");
                        HashMap<String, String>  kvMap = new HashMap<String, String>();
                        kvMap.put("title", titleText);
                        builder.setProperties(kvMap);
                        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }
        // initTime covers onCreate from t0 to here, e.g. t0 at 5000 and now 5120 give 120 ms,
        // reported as "inittime".
        long initTime = SystemClock.elapsedRealtime() - t0;
            // The pageinit event is built and sent on a CPU task through DetailTaskExecutor, not
            // on the UI thread.
            DetailTaskExecutor.
                    submitTask("anthology_tab_data_request", TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                        @Override
                        public void run() {
                            // 发送UT的pageinit
                            UTHitBuilders.UTCustomHitBuilder builder = MiscUtils.createHitBuilder(
                                    "", "_field_page", "page_youkuh5", "_field_event_id", "19999");
                            HashMap kvMap = MiscUtils.newParamMap(builder, "_field_arg1", "pageinit");
                            kvMap.put("url", url);
                            kvMap.put("referurl", referUrl);
                            kvMap.put("inittime", String.valueOf(initTime));
                            kvMap.put("linktype", linkType);
                            kvMap.put("launchType", "hotLaunch");
                            builder.setProperties(kvMap);
                            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                        }
                    });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Visibility follows showNavigationBar, and the home-as-up slot shows a close icon chosen
        // by the theme.
        super.onCreateOptionsMenu(menu);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            if (showNavigationBar) {
                bar.show();
            } else {
                bar.hide();
            }
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayHomeAsUpEnabled(true);
            if (ThemeManager3.instance.isDarkMode()) {
                bar.setHomeAsUpIndicator(R.drawable.web_close_normal_white);
            } else {
                bar.setHomeAsUpIndicator(R.drawable.topbar_close_icon);
            }
        }
        // Returning true keeps the menu; the work here is configuring the action bar.
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending download messages are dropped and the receiver is unregistered before
        // super.onDestroy runs.
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
        // The web view is hidden and emptied, destroyed only if it isn't already, then nulled so
        // that later callbacks skip it.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            if (!webView.isDestroied()) {
                webView.coreDestroy();
            }
            webView = null;
        }
        // Unregisters only when onCreate reached registration; early finishes leave both fields
        // null.
        if (orangeNamespaces != null && configUpdateListener != null) {
            OrangeConfigImpl.a.m(orangeNamespaces);
        }
        AdHelper.dismissLoading();
    }

    @Override
    public void onPause() {
        // Pending ad reports are flushed on every pause, before super.onPause runs.
        ReportHelper.flushReport(DebugConfig.getApplication());
        super.onPause();
        // In the live-room redirect case nothing was built, so the activity closes as soon as it
        // is paused.
        if (skipInitAndFinish) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the web view on start, matching the web view's onPause in onStop.
        if (webView != null) {
            webView.onResume();
        }
    }

    // 当前页面url不包含该标题时才把它当作标题显示
    public boolean isUrlDifferent(CharSequence title) {
        // Reads the URL of the current history item; a null web view, an empty history or an
        // exception leaves currentUrl null.
        String currentUrl = null;
        try {
            WebBackForwardList historyList =
                    webView != null ? webView.copyBackForwardList() : null;
            WebHistoryItem historyItem =
                    historyList != null ? historyList.getCurrentItem() : null;
            currentUrl = historyItem != null ? historyItem.getUrl() : null;
        } catch (Throwable throwable) {
            boolean debug = Logger2.debug;
        }
        if (currentUrl != null && !TextUtils.isEmpty(title)) {
            String urlTitle = null;
            if (title instanceof String) {
                urlTitle = ((String) title).toLowerCase();
            }
            // A non-String CharSequence is matched unchanged, so that comparison is case-sensitive
            // against the lowercased URL.
            if (!currentUrl.toLowerCase().contains(urlTitle != null ? urlTitle : title)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is not called; only the custom title view is updated, and only when
        // isUrlDifferent returns true.
        if (isUrlDifferent(title)) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is built after the first frame is queued by posting to the decor view; the
        // second null check stops a later resume from creating another one.
        if (webView == null) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        try {
                            WVUCWebView.setUseSystemWebView(false);
                            // If construction throws, the activity may first navigate to the
                            // current main page when shouldKillTask says so, then finishes,
                            // leaving webView null.
                            webView = new WVUCWebView(WVWebViewActivity.this);
                        } catch (Exception e) {
                            if (ShouldUseSystemToastCompat.shouldKillTask(WVWebViewActivity.this)) {
                                MainPageNav.navToCurrentPage(WVWebViewActivity.this, null);
                            }
                            finish();
                        }
                        if (webView != null) {
                            WebSettings webSettings = webView.getSettings();
                            try {
                                webSettings.setJavaScriptEnabled(true);
                            } catch (Exception e) {
                            }
                            // The user agent is built by WebUtils from the default settings'
                            // string.
                            webSettings.setUserAgentString(WebUtils.buildUserAgent(webSettings));
                            webSettings.setUseWideViewPort(true);
                            webSettings.setLoadWithOverviewMode(true);
                            webSettings.setSupportZoom(true);
                            webSettings.setBuiltInZoomControls(true);
                            webSettings.setNeedInitialFocus(true);
                            webSettings.setMixedContentMode(0);
                            Logger2.log("WVWebViewActivity", "getCurrentViewCoreType is " + webView
                                    .getCurrentViewCoreType());
                                // Page and chrome callbacks get this activity twice, once as
                                // context and once as host.
                                webView.setWebViewClient(
                                        new AvatarEditView(
                                                WVWebViewActivity.this, WVWebViewActivity.this));
                                webView.setWebChromeClient(
                                        new PlaybackFlags(
                                                WVWebViewActivity.this, WVWebViewActivity.this));
                            if (getIntent() != null) {
                                Bundle b = getIntent().getExtras();
                                // Downloads are handled unless the intent sets noDownload to true.
                                boolean forbidDownload = b == null ? false : b.getBoolean(
                                        "noDownload", false);
                                if (!forbidDownload) {
                                    webView.setDownloadListener(
                                            new DownloadStartListener(WVWebViewActivity.this));
                                }
                            }
                            if (webView != null) {
                                loadStartTime = System.currentTimeMillis();
                                // Prefetch path: cached and ready content is loaded as HTML with
                                // the prefetch URL as base and history URL; otherwise the prefetch
                                // URL is loaded normally.
                                if ("1".equalsIgnoreCase(prefetchEnabled) && prefetchResult != null) {
                                    HtmlPrefetcher c = prefetchResult;
                                    WVUCWebView v = webView;
                                    if (c.cached && c.ready) {
                                        if (v != null && c.content != null) {
                                            v.loadDataWithBaseURL(c.url, c.content.toString(),
                                                    "text/html", null, c.url);
                                        }
                                    } else {
                                        v.loadUrl(c.url);
                                    }
                                    boolean debug = Logger2.debug;
                                    if (!TextUtils.isEmpty(preloadUrl)) {
                                        // Reports "1" for the prefetch path and "0" for the plain
                                        // path below, keyed by preloadUrl.
                                        reportPrefetch(preloadUrl, "1");
                                    }
                                } else {
                                    webView.loadUrl(preloadUrl);
                                    boolean debug = Logger2.debug;
                                    if (!TextUtils.isEmpty(preloadUrl)) {
                                        reportPrefetch(preloadUrl, "0");
                                    }
                                }
                            }
                            // The web view is added to uc_root after fullscreenContainer, filling
                            // the same area.
                            ViewGroup content = (ViewGroup) findViewById(R.id.uc_root);
                            if (content != null) {
                                content.addView(webView,
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                            web.bridge.core.view.WebViewUiModel view = webView.getWvUIModel();
                            RelativeLayout layout = new RelativeLayout(getBaseContext());
                            YKPageErrorView errorView = new YKPageErrorView(getBaseContext());
                            // The offline error view is centred in a RelativeLayout and handed to
                            // the web view's UI model; its refresh click goes to a LivePageView.
                            errorView.showError("你已失去网络连接", 1);
                            errorView.setOnRefreshClickListener(
                                    new LivePageView(WVWebViewActivity.this));
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            layout.addView(errorView, params);
                            view.setErrorView(layout);
                        }
                    }
                }
            });
        }

        // Posted on every resume and removed in onStop, so the countdown restarts each time the
        // page returns to the foreground.
        if (autoCloseTask != null && !bannerDismissed) {
            uiHandler.postDelayed(autoCloseTask, showSecond * 1000);
        }
    }

    public final void reportPrefetch(String url, String prefetched) {
        // Registration happens on the first report only, declaring the two dimensions that every
        // later commit fills.
        if (!appMonitorRegistered) {
            appMonitorRegistered = true;
            // 注册自定义指标
            AppMonitor.register("WebViewUI", "htmlPrefetcher",
                    null, DimensionSet.create().addDimension(
                            "url").addDimension("htmlPrefetcher"));
        }
        // Values are url and the prefetch flag ("1" or "0"); the metric is committed with no
        // measure values.
        DimensionValueSet dimension = MiscUtils.dimensionValuesOf("url", url, "htmlPrefetcher", prefetched);
        dimension.setValue("htmlPrefetcher", prefetched);
        AppMonitor.Stat.commit("WebViewUI", "htmlPrefetcher", dimension, null);
    }

    public void installApk(Context context, String saveFile) {
        // Both File objects point at saveFile, so the two content URIs built below are equal.
        File downloadFile = new File(saveFile);
        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install screen start from any context, including a non-activity one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(saveFile);
        // A content URI from the FileProvider authority, not a file URI, is handed to the
        // installer.
        Uri uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        Intent in = intent;
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        uri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), downloadFile);
        // Read permission is granted explicitly to every package that can handle the install
        // intent, in addition to the intent flag.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(in);
    }

    public void exitFullScreen(boolean custom) {
        // Calls within 500 ms of lastToggleTime are ignored; abs also covers a clock that moved
        // backwards.
        if (Math.abs(System.currentTimeMillis() - lastToggleTime) < 500) {
            return;
        }
        // custom true means the caller has already dealt with the custom view, so its callback is
        // not told again.
        if (!custom) {
            try {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        fullscreenContainer.removeAllViews();
        fullscreenContainer.setVisibility(View.GONE);
        // setFlags(0, FLAG_FULLSCREEN) clears only the fullscreen bit and leaves other window
        // flags unchanged.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            if (showNavigationBar) {
                bar.show();
            } else {
                bar.hide();
            }
        }
        // After full screen, pads return to sensor landscape and phones to portrait, regardless of
        // forceOrientation.
        if (DeviceUtils.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // Order matters: leave full screen first, then go back in web history, and close the page
        // only if neither applies.
        if (fullscreenContainer.getChildCount() > 0) {
            exitFullScreen(false);
        } else if (webView == null || !webView.back()) {
            // 是否禁止back按钮返回
            if (disableUserBack && "N".equalsIgnoreCase(loadType) && System.currentTimeMillis() -
                    startTimeMillis < 10000) {
                // 前10s锁住back
                return;
            }
            // When shouldKillTask says so, the current main page is opened before this activity
            // closes.
            if (ShouldUseSystemToastCompat.shouldKillTask(this)) {
                MainPageNav.navToCurrentPage(this, null);
            }
            finish();
            // The userback event records how long the page was open in backTime, plus load and
            // render timings.
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("");
            builder.setProperty("_field_page", "page_youkuh5");
            builder.setProperty("_field_event_id", "19999");
            builder.setProperty("_field_arg1", "userback");
            HashMap<String, String> kvMap = new HashMap<String, String>();
            kvMap.put("url", url);
            kvMap.put("referurl", referUrl);
            kvMap.put("usertype", "back");
            MiscUtils.putPair(kvMap, "loadtype", loadType, 0L, "initialtime");
            kvMap.put("loadtime", String.valueOf(loadTime));
            kvMap.put("renderingtime", String.valueOf(renderingTime));
            kvMap.put("linktype", linkType);
            kvMap.put("backTime", String.valueOf(System.currentTimeMillis() - startTimeMillis));
            kvMap.put("launchType", "hotLaunch");
            MiscUtils.applyProperties(builder, kvMap).send(builder.build());
            // Flag 0 marks the back path; onStop passes 2.
            maybeRecordPage(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (webView != null) {
            // Results are forwarded so the web view can deliver them to whatever request it
            // started.
            webView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner countdown; onResume posts it again.
        if (autoCloseTask != null) {
            uiHandler.removeCallbacks(autoCloseTask);
        }
        // Skips a web view that onDestroy or its owner has already destroyed.
        if (webView != null && !webView.isDestroied()) {
            webView.onPause();
        }
        maybeRecordPage(2);
    }

    @Override
    public void finish() {
        // Reports are flushed on every call, but the result is set and super.finish runs only on
        // the first call, since later calls see isFinishing.
        ReportHelper.flushReport(DebugConfig.getApplication());
        if (!isFinishing()) {
            setResult(RESULT_OK);
            super.finish();
        }
    }

    /**
     * Inner class, so it reaches the banner button, downloadHandler and apkFile of its activity.
     */
    public class InstallApkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored; on download completion the banner button text changes,
            // pending download messages are dropped and apkFile is installed if it exists.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                if (bannerEnterButton != null) {
                    bannerEnterButton.setText("打开");
                }
                if (downloadHandler != null) {
                    downloadHandler.removeCallbacksAndMessages(null);
                }
                if (apkFile != null && apkFile.exists()) {
                    try {
                        // Install failures are logged, not rethrown, so the receiver returns
                        // normally.
                        installApk(WVWebViewActivity.this, apkFile.getPath());
                    } catch (Exception e) {
                        Logger2.logError("WVWebViewActivity", "installApk error!!!", e);
                    }
                } else {
                    Logger2.log("YK_H5_Log", "yk_h5 downloads failed, saveFile is invalid");
                }
            }
        }
    }

    /**
     * Static, holding only a weak reference, so the listener kept by the web view does not keep
     * the activity alive.
     */
    public static class DownloadStartListener implements DownloadListener {
        public WeakReference<Context> contextRef;

        public DownloadStartListener(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            // If the context has been collected, the download is dropped; otherwise the URL and
            // the third argument go to WebUtils.startDownload.
            if (contextRef.get() != null) {
                WebUtils.startDownload(contextRef.get(), url, s2);
            }
        }
    }
}
