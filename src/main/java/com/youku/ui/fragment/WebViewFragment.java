/*
 * Hosts a web page inside a fragment and manages its lifecycle. The fragment builds one
 * WebViewWrapper on first resume, registers its bridge plugins, and loads the URL or HTML from the
 * fragment arguments exactly once. Later resumes only resume the existing WebView. onAttach must
 * run before onCreate, because onCreate inflates the layout with the stored activity. loadContent
 * fills that layout, and onDestroy releases the WebView, plugins and config listener and clears
 * the flags so the next resume starts over. Full-screen video uses fullScreenContainer and
 * rootContainer, and exitFullScreen restores the normal view.
 */
package com.youku.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ext.browser.engine.view.WebViewWrapper2;
import app.sdk.orange.OrangeConfigListener;
import ad.weex.util.AdHelper;
import app.core.device.api.util.DeviceUtils;
import app.home.util.HomeUtils;
import lib.core.page.toolbar.ToolbarLayoutTask;
import lib.core.page.webview.FullScreenChromeClient;
import lib.core.page.webview.FullScreenKeyListener;
import lib.core.web.host.WebViewHost;
import app.web.bridge.ApkCheckBridge;
import app.web.bridge.JsBridgePlugin;
import app.web.bridge.LoadUrlBridge;
import app.web.bridge.LoginBridge;
import app.web.bridge.WebPlugin;
import app.web.bridge.WebViewPlugin;
import lib.core.web.util.ActivityResultCallback2;
import app.core.web.util.WebUtils;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.interaction.views.WebViewWrapper;
import com.youku.ui.widget.CustomToolbar;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends Fragment implements WebViewHost {

    /**
     * Callback invoked once per WebView creation, after the plugins are registered and before the
     * page is loaded, so a listener can still configure the wrapper.
     */
    public static interface WebViewLoadListener {
        /**
         * 当WebView准备好时通知
         * @param webViewWrapper WebView封装对象
         */
        void onWebViewReady(WebViewWrapper webViewWrapper, Bundle savedInstanceState);
    }

    /**
     * Notified from loadContent only if set before the first resume; setting it later misses that
     * creation.
     */
    public WebViewLoadListener loadListener;

    /**
     * Returns null until loadContent has created the wrapper, and again after the wrapper field is
     * cleared, so callers must check the result.
     */
    @Override
    public WebViewWrapper2 getWebView() {
        if (webViewWrapper != null) {
            return (WebViewWrapper2) webViewWrapper.getWebView();
        }
        return null;
    }

    /**
     * 如果有启动加载背景的，则隐藏启动背景
     */
    @Override
    public void hideLoadingBackground() {
        // Pairs with loadContent, which shows this background for the home entry activity; both
        // null checks let the method run before creation.
        if(null != webViewWrapper && null != webViewWrapper.getLoadingBg()){
            webViewWrapper.getLoadingBg().setVisibility(View.GONE);
        }
    }

    public Activity activity;
    /**
     * Compared against the current time in exitFullScreen to ignore toggles closer together than
     * 500 ms.
     */
    public long lastToggleTime;
    public WebViewWrapper webViewWrapper;

    /**
     * Cleared by loadContent and onDestroy; while true, onResume reloads only when the fragment is
     * visible to the user.
     */
    public boolean pendingReload;
    /**
     * Guards the one-time creation block in loadContent; onDestroy resets it so a new WebView is
     * built on the next resume.
     */
    public boolean webViewCreated;
    /**
     * Ensures the URL or data is loaded once per created WebView; later loadContent calls only
     * resume the view.
     */
    public boolean urlLoaded;
    
    //webview是否处于活跃状态正在展示
    public boolean actived=false;

    public static final int DEFAULT_FLAG =  0;
    
    public LoginBridge webViewClientPlugin;
    public WebViewPlugin webViewPlugin;
    public ApkCheckBridge shareHandler;
    /**
     * 初始化时间
     */
    public long initTime;

    /**
     * Saved state from onCreate, handed to WebViewLoadListener when the WebView is created.
     */
    public Bundle initialState;

    /**
     * Kept as a field because the same array must be passed again in onDestroy to remove the
     * listener.
     */
    public String[] orangeConfigKeys;

    // 退出全屏，并按设备类型恢复屏幕方向
    public static void exitFullScreen(final WebViewFragment fragment, boolean fromCallback) {
        long now = System.currentTimeMillis();
        // Math.abs also catches a clock moved backwards; with lastToggleTime 1000 and now 1300 the
        // gap is 300 ms, under 500, so the call is ignored.
        if (Math.abs(now - fragment.lastToggleTime) < 500 || fragment.activity == null) {
            return;
        }
        if (fragment.webViewWrapper == null || fragment.webViewWrapper.getWebView() == null) {
            return;
        }
        // When the chrome client itself asked to hide the custom view, calling onCustomViewHidden
        // again would echo back into it, so only an external exit notifies the callback.
        if (!fromCallback) {
            try {
                if (fragment.customViewCallback != null) {
                    fragment.customViewCallback.onCustomViewHidden();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shows the inline WebView again before the full-screen container is emptied and detached
        // from rootContainer.
        fragment.webViewWrapper.getWebView().setVisibility(View.VISIBLE);
        fragment.fullScreenContainer.removeAllViews();
        fragment.fullScreenContainer.setVisibility(View.GONE);
        fragment.rootContainer.removeView(fragment.fullScreenContainer);
        // Clears only the window's fullscreen bit, after which the action bar is shown again.
        fragment.setFullScreenFlag(false);
        if (fragment.activity instanceof  AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) fragment.activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
        // Tablets return to sensor landscape and other devices to portrait, whatever the
        // orientation was before full screen.
        if (DeviceUtils.isTablet()) {
            fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Supplied by the WebView when a custom view enters full screen; exitFullScreen tells it when
     * that view is hidden.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ViewGroup fullScreenContainer, rootContainer;
    public LinearLayout contentLayout;
    /**
     * Survives WebView recreation: loadContent reuses it and rebinds its owner, and onDestroy sets
     * the owner to null.
     */
    public ActivityResultCallback2 uploadCallback;

    /**
     * Runs on every onResume that passes the visibility check and returns at once if the fragment
     * is detached.
     */
    public void loadContent() {

        if (activity == null) {
            return;
        }

        pendingReload = false;
        long now = System.currentTimeMillis();

        // Creation block: builds the wrapper, creates the plugins from its WebView, registers
        // them, sets up upload and full-screen handling, then sets webViewCreated.
        if (!webViewCreated) {
            // 首次加载页面，创建一个新的WebView供展示
            webViewWrapper = new WebViewWrapper(activity);
        
            urlLoaded = false;


            /**************************
             * 以下是webPlugin的注册 *
             **************************/
            webViewClientPlugin = new LoginBridge(webViewWrapper.getWebView());
            webViewPlugin = new WebViewPlugin(activity, webViewWrapper);
            videoPlugin= new LoadUrlBridge(activity,webViewWrapper.getWebView());
            jsBridgePlugin = new JsBridgePlugin(activity,webViewWrapper.getWebView());
            // WebBroadcastReceiver注册
            webViewClientPlugin.registerReceiver();
            shareHandler = new ApkCheckBridge(activity);

            // Every plugin is registered in one call, after the receiver registration, so the page
            // never sees a partly registered set.
            WebPlugin[] localWebPlugins = {webViewClientPlugin, webViewPlugin,videoPlugin,jsBridgePlugin,shareHandler};
            // 插件注册
            webViewWrapper.pluginManager.register(localWebPlugins);

            // 通知外部WebView已经准备
            if (loadListener != null) {
                // The listener gets the wrapper before it is added to the layout and before any
                // URL loads.
                loadListener.onWebViewReady(webViewWrapper, initialState);
            }

            // 点击上传文件的回调
            if (uploadCallback == null) {
                // Created on the first load only; a later recreation keeps the same object and
                // just points its owner at this fragment.
                uploadCallback = new ActivityResultCallback2(this, 8215, "上传文件");
            }else {
                uploadCallback.owner = this;
            }
            if (webViewWrapper.getWebChromeClient() != null) {
                webViewWrapper.getWebChromeClient().setUploadCallback(uploadCallback);
            }

            // The wrapper is added to the layout before the toolbar lookup, so the WebView sits in
            // the view tree when the page starts loading.
            contentLayout.addView(webViewWrapper);

            Bundle args = getArguments();

            if (args != null && contentLayout != null) {
                // 初始化除了Url和wrapper外的UI
                CustomToolbar toolbar = (CustomToolbar) contentLayout.findViewById(R.id.custom_toolbar);
                toolbar.setLogoText(args.getString("title", "网页"));
                toolbar.post(new ToolbarLayoutTask(toolbar));
                // The toolbar is hidden unless the arguments ask for it, and the WebView
                // background defaults to white.
                boolean hasTitleBar = args.getBoolean("Key_extra_has_actionbar", false);
                toolbar.setVisibility(hasTitleBar ? View.VISIBLE : View.GONE);
                int backgroundColor = args.getInt("KEY_EXTRA_VIEW_BG", Color.WHITE);
                if(null != webViewWrapper && null != webViewWrapper.getWebView()) {
                    webViewWrapper.getWebView().setBackgroundColor(backgroundColor);
                }
            }

            // url带isNeedLoading=1时显示加载中
            if (args != null && activity != null) {
                String urlOuter = args.getString("url");
                try {
                    if (!TextUtils.isEmpty(urlOuter)) {
                        // Only an exact value of "1" shows the loading overlay, so "true" or "01"
                        // do not. Parse errors are swallowed so a malformed URL never stops the
                        // page from loading.
                        String isNeedLoading = Uri.parse(urlOuter).getQueryParameter("isNeedLoading");
                        if (!TextUtils.isEmpty(isNeedLoading) && TextUtils.equals("1", isNeedLoading)) {
                            AdHelper.showLoading(activity);
                        }
                    }
                } catch (Exception e) {
                    // url无法解析时忽略
                }
                WebUtils.reportPageLoad(urlOuter, "WebViewFragment", activity.getLocalClassName(), activity.getLocalClassName());
            }

            if (webViewWrapper != null) {
                if (webViewWrapper.getWebView() != null && activity != null) {
                    // The container is inflated without a parent and stays hidden. exitFullScreen
                    // later removes it from rootContainer.
                    fullScreenContainer = (ViewGroup) LayoutInflater.from(activity)
                            .inflate(R.layout.full_screen_player_container, null, false);
                    fullScreenContainer.setBackgroundColor(0xFF000000);
                    fullScreenContainer.setVisibility(View.GONE);
                    if (fullScreenContainer != null) {
                        fullScreenContainer.setOnKeyListener(new FullScreenKeyListener(this));
                    }
                    // Replaces the wrapper's chrome client with one that drives full screen
                    // through this fragment. This happens after the upload callback was set on the
                    // chrome client obtained from the wrapper.
                    webViewWrapper.getWebView().setWebChromeClient(new FullScreenChromeClient(this, webViewWrapper));
                }
            }
            webViewCreated = true;
        }

        // 记录初始化耗时
        initTime = System.currentTimeMillis() - now;
        // initTime covers only the creation block, so on a resume where the WebView already exists
        // it is close to zero.
        Bundle bundle = new Bundle();
        bundle.putLong("initTime", initTime);
        bundle.putString("containerName","WebViewFragment");
        bundle.putString("from",activity.toString());

        // A new extras bundle replaces the old one on every call, so the values always describe
        // the latest loadContent.
        webViewWrapper.extras = bundle;

        Bundle args = getArguments();

        if(null != args && null != webViewWrapper && null != webViewWrapper.getWebView()){
            
            // The tag is rebuilt on each call, so isActived reflects actived at the moment of this
            // resume.
            boolean isPopPage = args.getBoolean("isDaZuo", false);
            boolean result = actived;
            JSONObject tag = new JSONObject();
            
            try {
                tag.put("isPopPage", isPopPage);
                tag.put("isActived", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            webViewWrapper.getWebView().setTag(tag);
        }

        // The first call after creation loads content, and later calls take the resume branch
        // instead.
        if (!urlLoaded) {
            // 首次加载URL
            urlLoaded = true;
            if (args != null && webViewWrapper != null && webViewWrapper.getWebView() != null) {
                String url  = args.getString("url");
                String data = args.getString("KEY_EXTRA_URL_DATA");
                boolean isInvisible = args.getBoolean("KEY_EXTRA_VIEW_INVISIBLE");
                webViewWrapper.getWebView().setVisibility(isInvisible ? View.INVISIBLE : View.VISIBLE);
                if (!TextUtils.isEmpty(url)) { // 加载url或者数据
                    Logger2.log("videoapp", "load url: " + url); // 打日志
                    // A URL string beginning with "<!DOCTYPE>" is treated as inline HTML, with the
                    // charset put into the MIME type and a null encoding.
                    if (url.startsWith("<!DOCTYPE>")) { // 本地网页需要加载html字符串
                        webViewWrapper.getWebView().loadData(url, "text/html; charset=UTF-8", null);
                    } else { // 加载在线页面
                        webViewWrapper.loadUrl(url, null);
                        // Only for the home entry activity, the fragment joins the shared pending
                        // list and shows the startup background until hideLoadingBackground hides
                        // it.
                        if(null != activity && "com.youku.HomePageEntry".equalsIgnoreCase(activity.getLocalClassName()) && null != webViewWrapper.getLoadingBg()){
                            // 将自己加入等待队列
                            if(null != WebUtils.pendingListeners){
                                WebUtils.pendingListeners.add(this);
                            }
                            // 显示启动背景
                            webViewWrapper.getLoadingBg().setVisibility(View.VISIBLE);
                        }
                    }
                } else if (!TextUtils.isEmpty(data)) { // 加载本地html
                    MiscUtils.logWithPrefix("load data: ", data, "videoapp"); // 打日志
                    // The data path runs only when the URL is empty; if both are set, the URL
                    // wins.
                    webViewWrapper.getWebView().loadData(data, "text/html", "utf-8");
                }
            }
        } else if (webViewWrapper != null) {
            WebView webView = webViewWrapper.getWebView();
            // 页面已加载过，则恢复WebView
            if (null != webView && null != webView.getUrl()) {
                webView.onResume();
                webView.resumeTimers();
            }

        }
    }

    /**
     * 改变全屏参数
     * @param fullScreen 全屏状态
     */
    public final void setFullScreenFlag(boolean fullScreen) {
        if (activity != null) {
            int flag = fullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
            if(activity.isChild()){
                // setFlags with FLAG_FULLSCREEN as the mask changes only that bit; flag 0 clears
                // it and leaves the other window flags alone. A child activity applies the change
                // to its parent's window.
                activity.getParent().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else{
                activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to the upload callback, which receives the request code
        // to check.
        if (uploadCallback != null) {
            uploadCallback.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment inflates its view once here, which needs the activity from onAttach.
        // onCreateView then returns this same layout every time.
        contentLayout = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.webview_fragment_layout, null);
        initialState = savedInstanceState;
        configListener = new OrangeConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, boolean isAppearLastTime) {
                //namespace:webview_config
                String value = OrangeConfigImpl.a.a("webview_config","forceUCWebFragment","1");
                SharedPreferences.Editor editor = HomeUtils.application.getSharedPreferences("webview_config", 0).edit();
                editor.putString("forceUCWebFragment", value);
                editor.apply();
            }
        };

        orangeConfigKeys = new String [] {"webview_config"};
       
        // The keys array and listener stored here are the same objects passed again in onDestroy.
        OrangeConfigImpl.a.k(orangeConfigKeys,configListener, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: unregister the receiver, mark the wrapper inactive, detach the upload
        // callback, leave the pending list, and only then destroy the WebView.
        if (webViewClientPlugin != null) {
            webViewClientPlugin.unregisterReceiver();
        }
        if (webViewWrapper != null) {
            webViewWrapper.active = false;
        }
        if (webViewWrapper != null && webViewWrapper.getWebChromeClient() != null) {
            WebViewWrapper.WebChromeHandler handler = webViewWrapper.getWebChromeClient();
            ActivityResultCallback2 callback = handler.uploadCallback;
            // Clearing both the owner and the handler's reference means a late chooser result
            // cannot reach the destroyed fragment.
            if (callback != null) {
                callback.owner = null;
                handler.uploadCallback = null;
            }
        }
        if (WebUtils.pendingListeners != null) {
            WebUtils.pendingListeners.remove(this);
        }
        // 释放webView资源
        if (webViewWrapper != null) {
            // Child views are removed and loading is stopped before destroy, so the WebView is not
            // destroyed while still attached or mid-load.
            webViewWrapper.removeAllViews();
            WebView webView = webViewWrapper.getWebView();
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
            }
        }

        if(null != orangeConfigKeys && null != configListener) {
            OrangeConfigImpl.a.o(orangeConfigKeys, configListener);
        }
        
        // Resetting the flags makes the next loadContent rebuild the WebView and load the URL
        // again.
        urlLoaded = false;
        webViewCreated = false;
        pendingReload = false;
    }

    public OrangeConfigListener configListener;

    @Override
    public void onDetach() {
        super.onDetach();
        // Because activity becomes null, loadContent and exitFullScreen turn into no-ops after
        // detach.
        activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // fragment离开窗体，暂停页面
        if (webViewWrapper != null) {
            WebView webView = webViewWrapper.getWebView();
            if (webView != null) {
                // Only the WebView is paused here; JavaScript timers keep running until
                // resumeTimers-related handling in loadContent.
                webView.onPause();
            }
        }
        
    }
    
    public void loadUrl(String url){
        if(null == url){
            return;
        }

        // The check ignores case, so "JavaScript:alert(1)" is also rejected with a
        // RuntimeException. Other URLs are silently dropped until the wrapper exists.
        if(url.toLowerCase().startsWith("javascript:")){
            throw new RuntimeException("WebViewFragment loadUrl should not run JS");
        }else{
            if (webViewWrapper != null) {
                webViewWrapper.loadUrl(url, null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // 等待重新加载时，仅在可见时加载
        if (activity != null && pendingReload) {
            // A pending reload runs only when the user can see the fragment. Otherwise
            // pendingReload stays set for a later resume.
            if (getUserVisibleHint()) {
                loadContent();
            }
        } else {
            // Covers the first resume, which creates and loads the WebView, and a normal resume,
            // which just resumes it.
            loadContent();
        }
        
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
        // fragment离开窗体，停止页面
        if (webViewWrapper != null) {
            WebView webView = webViewWrapper.getWebView();
            if (webView != null) {
                // Stopping in onStop halts network loads while the fragment is not visible, but
                // the page itself is kept.
                webView.stopLoading();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same pre-inflated layout is returned on every call, and it holds the WebView added
        // in loadContent.
        return contentLayout;
    }

    public JsBridgePlugin jsBridgePlugin;
    public LoadUrlBridge videoPlugin;

 }
