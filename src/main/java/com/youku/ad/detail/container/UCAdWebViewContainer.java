/*
 * A FrameLayout that hosts an ad landing page in a web view and stacks a hidden full-screen player
 * container and a centred loading indicator on top of it. Pages load through loadUrl, and the web
 * view's client objects report progress back through onLoadProgress. Download links are checked by
 * shouldHandleDownload, may pass through a bottom confirmation dialog when Wi-Fi is not connected,
 * and then go to the shared download task manager through startDownload. An optional bottom bar
 * shows download state and shrinks the web view's bottom margin while it is shown. Call destroy
 * when finished; after it, every web-view call here becomes a no-op until a new container is
 * built.
 */
package com.youku.ad.detail.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.base.file.util.CollectionUtils;
import app.core.web.util.WebUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.login.ad.detail.web.WebChromeClientImpl;
import app.login.ad.detail.web.WebLoadStateCallback;
import app.login.ad.detail.web.WebViewCallback;
import app.login.ad.detail.web.WebViewClientImpl;
import app.download.task.DownloadTask2;
import app.download.task.DownloadTaskManager;
import app.login.net.url.UrlPatterns;
import app.core.net.util.NetworkUtils;

import com.hihonor.youku.video.R;
import com.uc.webview.export.WebSettings;
import com.youku.ad.detail.container.download.DownloadManagerActivity;
import com.youku.ad.detail.container.util.FileUtils;
import com.youku.ad.detail.container.view.DownloadBottomBar;
import com.youku.xadsdk.ui.webview.AdWVUCWebView;
import com.youku.ad.detail.container.widget.ConfirmDialog;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.player.ui.widget.Loading;

/**
 * 广告网页视图容器
 */
public class UCAdWebViewContainer extends FrameLayout {
    /**
     * Used both as the defStyleAttr passed by the two-argument constructor and as the bottom
     * margin the web view gets back when the download bar is removed.
     */
    public static final int DEFAULT_VALUE = 0;

    public interface DownloadListener2 {
        void onDownloadStart(String url);
    }

    /**
     * Bound to the main looper; destroy drops all of its pending callbacks and messages.
     */
    public Handler mainHandler;
    public WVUCWebView webView;
    public ProgressBar progressBar;
    public Context context;
    public Loading loadingView;
    public ViewGroup playerContainer;
    public DownloadBottomBar downloadBar;
    /**
     * Only stored by setDownloadUrl; startDownload and addDownloadBar take the url as an argument
     * instead.
     */
    public String downloadUrl;
    public AdvItem advItem;
    public long sessionId;
    public String sourcePage = "";
    public DownloadListener2 downloadListener;
    public WebViewCallback webViewCallback;
    public GestureDetector gestureDetector;
    public WebLoadStateCallback webLoadStateCallback;

    public long loadStartTime;
    // 指示是否webview已经实例化且可执行动作.
    // 在无法初始化WebView的局面，可使用此变量进行安全性控制
    public boolean webViewReady = false;

    public UCAdWebViewContainer(Context context) {
        this(context, null);
    }

    public UCAdWebViewContainer(final Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    /**
     * The context field is set before initWebView, which uses it for the web view's client
     * objects.
     */
    public UCAdWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView(context);
    }

    /**
     * Same set-up as the three-argument constructor, also passing the style resource to
     * FrameLayout.
     */
    public UCAdWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initWebView(context);
    }

    /**
     * 读取url中的参数值，解析失败时返回空字符串
     */
    public static String getQueryParameter(String url, String key) {
        // An empty url yields null without parsing, and only an exception thrown while parsing
        // yields the empty string.
        String value;
        try {
            value = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * The web view is created inside a Throwable catch, so failures the catch covers leave the
     * container with no children and with webViewReady false. Children are added in z-order: web
     * view at the bottom, then the player container, then the loading view on top. The cookie is
     * synced for a fixed host before the view and chrome clients are attached.
     */
    public final void initWebView(Context context){
        mainHandler = new Handler(Looper.getMainLooper());

        try {
            WebUtils.init();
            webView = new AdWVUCWebView(context);
        } catch (Throwable throwable) {
            // 创建WebView失败时放弃初始化
            webView = null;
            return;
        }
        // Set only once the web view exists, before any child view is added.
        webViewReady = true;

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);

        playerContainer = new FrameLayout(context);
        playerContainer.setVisibility(GONE);
        addView(playerContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        loadingView = new Loading(context, null);
        loadingView.setVisibility(GONE);
        LayoutParams loadingParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        addView(loadingView, loadingParams);

        WebSettings settings = webView.getSettings();
        try {
            // A failure here is only logged, so the remaining settings are still applied.
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userAgent = WebUtils.buildUserAgent(settings);
        String cookie = WebUtils.getCookieString();
        settings.setUserAgentString(userAgent);
        WebUtils.syncCookie(context, "http://www.video.example", cookie);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setNeedInitialFocus(true);
        settings.setMixedContentMode(0);
        // These client objects get this container and feed its methods, such as onLoadProgress and
        // the custom-view methods.
        webView.setWebViewClient(new WebViewClientImpl(this, context, context));
        webView.setWebChromeClient(new WebChromeClientImpl(this, context));
    }

    /**
     * Read by onInterceptTouchEvent; while true, no child receives touches.
     */
    public boolean touchLocked;

    /**
     * The destroyed flag is set first, and loadUrl clears it again. coreDestroy is skipped when
     * the view reports it is already destroyed. The download listener is taken off the shared task
     * manager before the bar is removed. Because webView is already null by then,
     * removeDownloadBar does not touch the web view's margin.
     */
    public void destroy(){
        destroyed = true;
        if (webView != null) {
            webView.setVisibility(GONE);
            webView.removeAllViews();
            if (!webView.isDestroied()) {
                webView.coreDestroy();
            }
            webView = null;
        }
        hideLoading();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (downloadBar != null && downloadBar.taskListener != null) {
            DownloadTaskManager.getInstance().removeListener(downloadBar.taskListener);
            downloadBar.taskListener = null;
        }
        removeDownloadBar();
    }

    /**
     * 是否加载了空白页
     */
    public boolean emptyPageShown;

    /**
     * 判断url路径是否匹配下载规则，2秒内重复触发时返回false
     */
    public boolean shouldHandleDownload(String urlStr) {
        // A url is accepted when its path matches UrlPatterns.pattern. lastClickTime changes only
        // on an accepted match, so the window counts from the last accepted one. Example: matches
        // at 0 ms, 1500 ms and 2100 ms give true, false, true. The first match is always accepted,
        // because lastClickTime starts at 0.
        if (TextUtils.isEmpty(urlStr)) return false;
        Uri uri = Uri.parse(urlStr);
        String path = uri.getPath();
        boolean result = path != null && UrlPatterns.pattern.matcher(path).find();

        if (result) {
            if (System.currentTimeMillis() - lastClickTime < 2000){
                result = false;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
        }

        return result;
    }

    public long lastClickTime;

    /**
     * The dialog is skipped when Wi-Fi is connected, or when an existing task's status is 5 or
     * more; otherwise the download starts only from the dialog's confirm button. Example: no task
     * (status -1) on mobile data gives the dialog, while status 6 on mobile data downloads at
     * once. The size text uses the megabyte unit when fileSize is positive.
     */
    public void confirmDownload(final String url, final long fileSize, final boolean force) {
        final DownloadTask2 downloadTask2 = DownloadTaskManager.getInstance().findTask(url, advItem != null ? advItem.getImpId() : null);
        final int taskStatus = downloadTask2 != null ? downloadTask2.taskInfo.status : -1;

        String tag = ToastUtil2.TAG;
        // Because && binds tighter than ||, this reads as not (connected and Wi-Fi, or status at
        // least 5).
        if (!(NetworkUtils.isNetworkConnected() && NetworkUtils.isWifiConnected() || taskStatus >= 5)) {
            String message;
            if (fileSize > 0) {
                message = String.format(context.getResources().getString(R.string.ad_download_4g_confirm_tips), CollectionUtils.formatSize(fileSize, FileUtils.SizeUnit.M));
            } else {
                message = context.getResources().getString(R.string.ad_download_4g_confirm_tips_without_size);
            }
            ConfirmDialog dialog = new ConfirmDialog(getContext(), null);
            dialog.listener = new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    startDownload(url);
                }

                @Override
                public void onCancel() {

                }
            };
            dialog.title = null;
            dialog.message = message;
            dialog.layoutId = R.layout.ad_layout_dialog_web_download_confirm;
            dialog.gravity = Gravity.BOTTOM;
            // The dialog is shown only when its window and decor view exist and the context is an
            // Activity that is not finishing, either directly or as the base of a
            // MutableContextWrapper. In every other case the method returns without showing the
            // dialog and without starting a download.
            Window window = dialog.getWindow();
            if(window != null && window.getDecorView() != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);

                //设置窗口宽度全屏
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width= ViewGroup.LayoutParams.MATCH_PARENT;//设置宽度全屏
                lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.AnimBottom);

                Context contextT = getContext();
                if (contextT instanceof MutableContextWrapper) {
                    MutableContextWrapper p = (MutableContextWrapper) contextT;
                    Context base = p.getBaseContext();
                    if (base instanceof Activity && !((Activity) base).isFinishing()) {
                        dialog.show();
                    }
                } else if (contextT != null && contextT instanceof Activity && !((Activity) contextT).isFinishing()) {
                    dialog.show();
                }
            }
            return;
        }

        startDownload(url);
    }

    public final void startDownload(String url) {
        // Status -1 (no task found), -2, 5 and 6 enqueue a new task. Statuses 3, 0, 1 and 4 resume
        // the existing task. Any other status starts nothing but still rebuilds the bar.
        final DownloadTask2 downloadTask2 = DownloadTaskManager.getInstance().findTask(url, advItem != null ? advItem.getImpId() : null);
        int taskStatus = downloadTask2 != null ? downloadTask2.taskInfo.status : -1;
        if (taskStatus == -1 || taskStatus == -2 || taskStatus == 5 || taskStatus == 6) {
            DownloadTaskManager.getInstance().enqueueTask(url, advItem);
        } else if (taskStatus == 3 || taskStatus == 0 || taskStatus == 1 || taskStatus == 4) {
            downloadTask2.startOrContinueDownload();
        }
        // Any existing bar is removed first, because addDownloadBar always adds a new bar and
        // replaces the field.
        if (downloadBar != null) {
            removeDownloadBar();
        }
        addDownloadBar(this.context, url);
    }

    public boolean loadUrl(String url, boolean showLoadingView){
        if (!TextUtils.isEmpty(url) && webView != null) {
            loadStartTime = System.currentTimeMillis();

            this.url = url;
            if (url.startsWith("emptyPage://")) {
                this.url = "about:blank";
                emptyPageShown = true;
                showLoadingView = false;
            }
            webView.loadUrl(this.url);
            // A successful load clears the flag set by destroy.
            destroyed = false;
            if (showLoadingView) {
                if (loadingView != null){
                    loadingView.setVisibility(VISIBLE);
                }
            } else {
                hideLoading();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the empty string once the web view is gone; getUrl below does the same.
     */
    public String getTitle() {
        if (webView != null) {
            return webView.getTitle();
        }
        return "";
    }

    /**
     * Reports the web view's current url, which can differ from the url field after redirects.
     */
    public String getUrl() {
        if(webView != null) {
            return webView.getUrl();
        }
        return "";
    }

    public WVUCWebView getWebView() {
        return webView;
    }

    /**
     * Any progress report, whatever its value, hides both the external progress bar and the
     * loading view, then forwards the value to the load-state callback.
     */
    public final void onLoadProgress(int progress){
        if(progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (webLoadStateCallback != null){
            webLoadStateCallback.onProgressChanged(progress);
        }
        hideLoading();
    }

    /**
     * The gesture detector belongs to the bar, so it is dropped with it. The web view's bottom
     * margin returns to DEFAULT_VALUE.
     */
    public final void removeDownloadBar() {
        if (downloadBar != null) {
            removeView(downloadBar);
            downloadBar = null;
        }
        gestureDetector = null;
        if (webView != null) {
            LayoutParams params = (LayoutParams) webView.getLayoutParams();
            params.bottomMargin = DEFAULT_VALUE;
            webView.setLayoutParams(params);
        }
    }

    public void setSessionId(long sessionId){
        this.sessionId = sessionId;
    }

    public void setSourcePage(String sourcePage){
        this.sourcePage = sourcePage;
    }

    public void setWebViewCallback(WebViewCallback webViewCallback){
        this.webViewCallback = webViewCallback;
    }

    public void setAdvInfo(AdvItem advItem) {
        this.advItem = advItem;
    }

    /**
     * The old container is removed from this layout, but the new view is not added here. It stays
     * wherever the caller placed it and is only used by showCustomView and exitCustomView.
     */
    public void setPlayerContainerView(ViewGroup view){
        if(playerContainer != null) {
            removeView(playerContainer);
        }
        playerContainer = view;
    }

    /**
     * A bar is added only when a task already exists with status 0 or more and no bar is shown. No
     * task (-1) or status -2 leaves the page without a bar.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        final DownloadTask2 downloadTask2 = DownloadTaskManager.getInstance().findTask(downloadUrl, advItem != null ? advItem.getImpId() : null);
        final int taskStatus = downloadTask2 != null ? downloadTask2.taskInfo.status : -1;
        if (taskStatus >= 0 && downloadBar == null) {
            addDownloadBar(this.context, downloadUrl);
        }
    }

    public final void hideLoading(){
        if (loadingView != null){
            loadingView.setVisibility(GONE);
        }
    }
    /**
     * The bar is pinned to the bottom, and the web view's bottom margin becomes the
     * container-height dimension minus 6, so the page sits above the bar. Every touch on the bar
     * is consumed and sent to the gesture detector. A single tap, or a fling whose vertical
     * velocity is below -100 (upward), opens the download manager activity. FLAG_ACTIVITY_NEW_TASK
     * lets that start work from a context that is not an Activity.
     */
    public final void addDownloadBar(final Context context, final String downloadUrl) {
        downloadBar = new DownloadBottomBar(context, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(downloadBar, layoutParams);
        downloadBar.setAdvInfo(advItem);
        downloadBar.setDownloadUrl(downloadUrl);
        downloadBar.setOnDeleteListener(new DownloadBottomBar.OnDeleteListener() {
            @Override
            public void onDelete() {
                UCAdWebViewContainer.this.removeDownloadBar();
            }
        });
        gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityY + 100 < 0) {
                    Intent intent = new Intent(context, DownloadManagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Intent intent = new Intent(context, DownloadManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        });
        downloadBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This reads the gestureDetector field at touch time; removeDownloadBar nulls it
                // only when the bar itself is taken off screen.
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        if (webView != null) {
            LayoutParams params = (LayoutParams) webView.getLayoutParams();
            params.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.ad_web_container_download_container_height) - 6;
            webView.setLayoutParams(params);
        }
    }

    /**
     * To hide the custom view, use {@link #exitCustomView()}.
     */
    public final void showCustomView(View view){
        // The view is detached from its current parent first, since a view with a parent cannot be
        // added to another group. The callback is told even when no player container exists.
        if (webView != null) {
            webView.setVisibility(GONE);
        }
        if (null != playerContainer) {
            if (view != null && view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
            playerContainer.setVisibility(VISIBLE);
            playerContainer.addView(view);
        }
        if(webViewCallback != null) {
            webViewCallback.onShowCustomView(view);
        }
    }


    /**
     * The web view shows again, and every child of the player container, not only the one last
     * shown, is removed.
     */
    public final void exitCustomView(){
        if (webView != null) {
            webView.setVisibility(VISIBLE);
        }
        if(playerContainer != null) {
            playerContainer.removeAllViews();
            playerContainer.setVisibility(GONE);
        }
        if(webViewCallback != null) {
            webViewCallback.onHideCustomView();
        }
    }

    public String url;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When touchLocked is true, this container takes every touch event and its children
        // receive none. When it is false, FrameLayout's default interception applies.
        if (!touchLocked) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * Set by destroy and cleared by each successful loadUrl.
     */
    public boolean destroyed;

    public void setWebLoadStateCallback(WebLoadStateCallback webLoadStateCallback) {
        this.webLoadStateCallback = webLoadStateCallback;
    }

    public void setProgressBar(ProgressBar progressBar){
        this.progressBar = progressBar;
    }

    public void setDownloadListener(DownloadListener2 downloadListener) {
        this.downloadListener = downloadListener;
    }
}
