/*
 * A RelativeLayout that hosts one WebView and connects it to JavaScript plugin objects and page
 * events. Plugin classes are discovered once through ServiceLoader. initWebSettings configures the
 * settings and registers one instance of each plugin as a named JavaScript interface; loadUrl runs
 * it lazily unless a PluginStrategy claims the URL. updateListeners starts or stops the network,
 * screenshot and keyboard observers, and notifyJsEvent/fireEvent dispatch to every handler in
 * eventListeners whose list holds the event name. Activity results, permission results,
 * configuration and visibility changes go to plugins or become events, and detaching tears
 * everything down so initialization can run again.
 */
package com.hihonor.hm.h5.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Consumer;
import androidx.webkit.internal.WebViewFeatureInternal;

import app.h5.container.internal.ChromeClientDelegate;
import app.h5.container.internal.ClearCacheTask;
import app.h5.container.internal.EvaluateJsTask;
import app.h5.container.internal.H5ContainerConfig;
import app.h5.container.internal.H5Logger;
import app.h5.container.internal.ScreenShotCallback;
import app.h5.container.internal.ShowToolbarTask;
import app.h5.container.internal.WebViewClientDelegate;
import app.h5.container.internal.WebViewResultCallback;
import app.plugin.PluginRegistry;
import app.plugin.PluginStrategy;
import app.capture.CaptureObserver;
import app.capture.NetworkListener;
import app.capture.ThreadHelper;
import webview.jsbridge.BaseJsHost;
import webview.jsbridge.IJsApiProxy;
import webview.jsbridge.IWebView;

import app.platform.core.base.utils.ContextHolder;

import com.hihonor.hm.h5.container.js.SupportEvents;
import com.hihonor.hm.h5.container.utils.NetworkUtils$NetworkType;
import com.hihonor.hm.h5.container.utils.ScreenShotUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class WebViewWrapper extends RelativeLayout implements IWebView, IJsApiProxy {

	/**
	 * Built once when the class loads. Each BaseJsHost provider contributes its class, and the set
	 * collapses duplicates. Instances are created per wrapper in initWebSettings.
	 */
	public static final Set<Class<? extends BaseJsHost>> pluginClasses;

	static {
		// Iterating the loader instantiates each provider, but only its class is kept.
		ServiceLoader<BaseJsHost> loader = ServiceLoader.load(BaseJsHost.class);
		pluginClasses = new HashSet<>();
		for (BaseJsHost plugin : loader) {
			pluginClasses.add(plugin.getClass());
		}
	}

	public WebView webView;
	public ChromeClientDelegate chromeClientWrapper;
	public WebViewClientDelegate webViewClientWrapper;

	/**
	 * Keyed by plugin class, so a wrapper holds at most one host per class. It is filled in
	 * initWebSettings and cleared on detach.
	 */
	public final HashMap<Class<? extends BaseJsHost>, BaseJsHost> jsPlugins = new HashMap<>(4);
	/**
	 * Maps each JS handler to the event names it subscribed to. Insertion order fixes dispatch
	 * order in notifyJsEvent. In this class, updateListeners only removes names from these lists.
	 */
	public final Map<JsApiHandler, List<String>> eventListeners = new LinkedHashMap<>();

	/**
	 * Makes initWebSettings run once per attach cycle. Only onDetachedFromWindow resets it.
	 */
	public boolean initialized = false;
	//是否折叠
	public boolean isFolded;
	/**
	 * setTitleBarVisible casts this to WebActivity, so any non-null value must be one.
	 */
	public JsApiProxyMarker iImplByActivity;
	//横竖屏
	public int lastOrientation;

	/**
	 * One shared consumer instance, so the same object reaches registerObserver$main and
	 * unregisterObserver$main.
	 */
	public final Consumer<ScreenShotUtil.ScreenShotInfo> screenShotConsumer = new ScreenShotCallback(this);
	public ScreenShotUtil screenShotUtil;
	/**
	 * At most one observer is live. It is unregistered before a replacement is registered.
	 */
	private CaptureObserver screenShotObserver;
	private View keyboardContentView;
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

	/**
	 * Unregisters from the same application ContentResolver used to register. Nulling the field
	 * makes repeat calls no-ops.
	 */
	private void unregisterScreenShotObserver() {
		if (screenShotObserver != null) {
			getContext().getApplicationContext().getContentResolver().unregisterContentObserver(screenShotObserver);
			screenShotObserver = null;
		}
	}

	/**
	 * The listener is removed from the view it was added to. Both fields are cleared even if only
	 * one was set.
	 */
	private void removeKeyboardListener() {
		if (keyboardContentView != null && keyboardLayoutListener != null) {
			keyboardContentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
		}
		keyboardContentView = null;
		keyboardLayoutListener = null;
	}
	/**
	 * Keeps the cache mode in step with connectivity: normal loading after any network change,
	 * cache-first while disconnected so cached pages still open offline. It is registered in
	 * initWebSettings.
	 */
	public final NetworkListener networkCacheListener = new NetworkListener() {
		@Override
		public void onNetworkChanged(NetworkUtils$NetworkType networkType) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}

		@Override
		public void onDisconnected() {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	};

	// 监听网络状态变更，上报给JS
	public final NetworkListener networkListener = new NetworkListener() {
		@Override
		public void onNetworkChanged(NetworkUtils$NetworkType networkType) {
			// Maps each network type to the string sent to JS. A type not listed leaves netName
			// null, and no event is fired.
			String netName = null;
			if (networkType == NetworkUtils$NetworkType.NETWORK_2G) {
				netName = "2G";
			} else if (networkType == NetworkUtils$NetworkType.NETWORK_3G) {
				netName = "3G";
			} else if (networkType == NetworkUtils$NetworkType.NETWORK_4G) {
				netName = "4G";
			} else if (networkType == NetworkUtils$NetworkType.NETWORK_5G) {
				netName = "5G";
			} else if (networkType == NetworkUtils$NetworkType.NETWORK_WIFI) {
				netName = "WIFI";
			} else if (networkType == NetworkUtils$NetworkType.NETWORK_ETHERNET) {
				netName = "ETHERNET";
			} else if (networkType == NetworkUtils$NetworkType.NETWORK_UNKNOWN) {
				netName = "UNKNOWN";
			} else if (networkType == NetworkUtils$NetworkType.NETWORK_NO) {
				netName = "NO";
			}
			if (!TextUtils.isEmpty(netName)) {
				fireEvent(SupportEvents.onNetChange, netName);
			}
		}

		@Override
		public void onDisconnected() {
			// A disconnect is reported with the same "NO" string as NETWORK_NO.
			fireEvent(SupportEvents.onNetChange, "NO");
		}
	};

	/**
	 * Returns true only if at least one handler lists event.name().
	 */
	public final boolean fireEvent(SupportEvents event, Object args) {
		return this.notifyJsEvent(event.name(), args, null);
	}

	/**
	 * Every constructor builds the inner WebView and its delegates at once through initViews.
	 */
	public WebViewWrapper(Context context) {
		super(context);
		initViews();
	}

	public WebViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public final void initWebSettings() {
		// Later calls return early until a detach resets the flag.
		if (initialized) {
			return;
		}
		initialized = true;
		isFolded = ContextHolder.isFolded(getContext());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		// Picks the starting cache mode by the same rule as networkCacheListener, so an offline
		// start reads from cache.
		if (ContextHolder.isNetworkConnected(getContext())) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// File access stays on, but pages loaded from file URLs cannot read other files or other
		// origins.
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		updateForceDark();
		// Unregistered in onDetachedFromWindow.
		ContextHolder.registerNetworkListener(getContext(), networkCacheListener);
		// 注册JS插件
		if (pluginClasses != null && !pluginClasses.isEmpty()) {
			BaseJsHost host;
			for (Class<? extends BaseJsHost> clazz : pluginClasses) {
				try {
					// newInstance needs a public no-argument constructor. Any reflection failure
					// is rethrown unchecked and ends setup.
					host = clazz.newInstance();
					// Weak references keep a plugin from holding the Activity context or this view
					// alive.
					host.contextRef = new WeakReference<>(getContext());
					host.webViewRef = new WeakReference<>(this);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Exposes the host to page JavaScript under host.getName().
				webView.addJavascriptInterface(host, host.getName());
				jsPlugins.put(clazz, host);
			}
		}
	}

	/**
	 * Runs from every constructor, before any attributes or children are applied.
	 */
	public void initViews() {
		Context context = getContext();
		webView = new WebView(context);
		webViewClientWrapper = new WebViewClientDelegate();
		webView.setWebViewClient(webViewClientWrapper);
		chromeClientWrapper = new ChromeClientDelegate(null);
		try {
			// A file chooser launcher is registered only when the context is a ComponentActivity.
			// Any exception or missing androidx class is logged, and fileChooserLauncher stays
			// unset.
			if (getContext() instanceof ComponentActivity) {
				ActivityResultLauncher<String> launcher =
						((ComponentActivity) getContext()).registerForActivityResult(new ActivityResultContracts.GetContent(),
								new WebViewResultCallback(this));
				chromeClientWrapper.fileChooserLauncher = launcher;
			}
		} catch (Exception | NoClassDefFoundError e) {
			H5Logger.logError("WebViewWrapper", e.getMessage());
		}
		webView.setWebChromeClient(chromeClientWrapper);
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Posting defers ClearCacheTask until the UI thread processes the message queue.
		post(new ClearCacheTask(this));
	}

	/**
	 * Scans every handler's list and stops at the first that contains the name.
	 */
	public final boolean hasListener(SupportEvents eventKey) {
		if (eventListeners.isEmpty()) {
			return false;
		}
		for (Map.Entry<JsApiHandler, List<String>> entry : eventListeners.entrySet()) {
			List<String> strings = entry.getValue();
			if (strings.contains(eventKey.name())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void evaluateJavascript(String javascript, ValueCallback<String> resultCallback) {
		// ThreadHelper.runOnUi moves script evaluation onto the UI thread, which WebView requires.
		ThreadHelper.runOnUi(new EvaluateJsTask(this, javascript, resultCallback));
	}

	/**
	 * The first strategy in registry order that matches takes the URL. In that case
	 * initWebSettings is not run and no theme parameter is added.
	 */
	public void loadUrl(String rawUrl) {
		H5ContainerConfig config = H5ContainerConfig.getInstance();
		boolean intercepted = false;
		Iterator<PluginStrategy> it = PluginRegistry.getInstance().strategies.iterator();
		while (it.hasNext()) {
			PluginStrategy strategy = it.next();
			if (strategy.matches(rawUrl)) {
				strategy.load(webView, rawUrl);
				intercepted = true;
				break;
			}
		}
		if (!intercepted) {
			initWebSettings();
			// The theme query parameter is added only when config.allowZoom is set and the URL is
			// non-empty.
			if (config.allowZoom) {
				Context context = getContext();
				// 追加当前深浅色主题参数
				if (!TextUtils.isEmpty(rawUrl)) {
					String theme = ContextHolder.isDarkMode(context) ? "dark" : "light";
					// Example: in dark mode, a URL whose query is a=1 ends with a=1&theme=dark. A
					// URL with no query gains ?theme=dark.
					rawUrl = Uri.parse(rawUrl).buildUpon().appendQueryParameter("theme", theme).toString();
				}
			}
			webView.loadUrl(rawUrl);
		}
	}

	public void setIImplByActivity(JsApiProxyMarker iImplByActivity) {
		this.iImplByActivity = iImplByActivity;
	}

	@Override
	public void setTitleBarVisible(boolean visible) {
		// The toolbar change is posted to the activity's UI thread.
		if (iImplByActivity != null) {
			((WebActivity) iImplByActivity).runOnUiThread(new ShowToolbarTask(((WebActivity) iImplByActivity), visible));
		}
	}

	/**
	 * With added false, the given names are stripped from every handler's list. With added true,
	 * no names are added here; only the matching observers start. The network listener is removed
	 * only through removeListeners with a null or empty list.
	 */
	public final void updateListeners(List<String> events, boolean added) {
		if (!added) {
			for (Map.Entry<JsApiHandler, List<String>> entry : eventListeners.entrySet()) {
				List<String> strings = entry.getValue();
				strings.removeAll(events);
			}
		}
		if (events.contains(SupportEvents.onNetChange.name()) && added) {
			ContextHolder.registerNetworkListener(getContext(), networkListener);
		}
		if (events.contains(SupportEvents.onScreenShot.name())) {
			if (added) {
				if (screenShotUtil == null) {
					screenShotUtil = new ScreenShotUtil(getContext().getApplicationContext());
				}
				// registerObserver$main returns the callback that CaptureObserver runs on the
				// main-looper handler when the gallery changes.
				ScreenShotUtil util = this.screenShotUtil;
				Consumer<ScreenShotUtil.ScreenShotInfo> consumer = this.screenShotConsumer;
				// 监听系统相册变化以检测截屏 (registerObserver adds the consumer once; "$main": Kotlin internal name)
				kotlin.jvm.functions.Function0<kotlin.Unit> onChange = util.registerObserver$main(consumer);
				Handler handler = new Handler(Looper.getMainLooper());
				CaptureObserver observer = new CaptureObserver(onChange, handler);
				// Drops any earlier observer first, so subscribing twice does not stack observers.
				unregisterScreenShotObserver();
				screenShotObserver = observer;
				// notifyForDescendants is true, so any change under the external images URI
				// triggers the callback.
				getContext().getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
			} else {
				if (screenShotUtil != null) {
					screenShotUtil.unregisterObserver$main(screenShotConsumer);
				}
				unregisterScreenShotObserver();
			}
		}
		if (events.contains(SupportEvents.onKeyboardStateChange.name()) && added) {
			// getActivity() must be non-null here, or findViewById throws.
			View contentView = getActivity().findViewById(android.R.id.content);// 找到Activity的根布局
			/*
			 * 监听键盘事件，当键盘弹起时，会影响视图树的变化，从而触发OnGlobalLayoutListener,
			 * 在onGlobalLayout()中获取rect的bottom，然后与根视图高度比较，
			 * 差值大于100时说明键盘弹起，否则键盘隐藏；
			 * 根据键盘的状态给js发送对应的消息。
			 */
			removeKeyboardListener();
			// The earlier keyboard listener was removed just above, so only one stays attached.
			keyboardContentView = contentView;
			keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Rect rect = new Rect();
					contentView.getWindowVisibleDisplayFrame(rect); // this rect object now has height of visible part of the screen
					int screenHeight = contentView.getRootView().getHeight();
					// Example: root height 2400 and visible bottom 1500 give 900, so true is sent.
					// A bottom of 2400 gives 0, so false is sent. An event fires on every global
					// layout, not only when the state changes.
					int keypadHeight = screenHeight - rect.bottom;
					if (keypadHeight > 100) {
						fireEvent(SupportEvents.onKeyboardStateChange, true);
					} else {
						fireEvent(SupportEvents.onKeyboardStateChange, false);
					}
				}
			};
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
		}
	}

	public WebSettings getWebSettings() {
		return webView.getSettings();
	}

	public WebView getWebView() {
		return webView;
	}


	@Override
	public IJsApiProxy getIJsApiProxy() {
		return this;
	}

	/**
	 * Every handler whose list contains event is called with the same data and callback, so the
	 * callback may run more than once. The method returns false with a warning when no handlers
	 * exist.
	 */
	public boolean notifyJsEvent(String event, Object data, Consumer<String> callback) {
		boolean flag = false;
		if (eventListeners == null || eventListeners.isEmpty()) {
			H5Logger.logWarn("WebViewWrapper", "notifyJsEvent fail,hashMap is null");
			return false;
		}
		for (Map.Entry<JsApiHandler, List<String>> entry : eventListeners.entrySet()) {
			List<String> strings = entry.getValue();
			if (strings.contains(event)) {
				JsApiHandler handler = entry.getKey();
				handler.handle(event, data, callback);
				flag = true;
			}
		}
		H5Logger.logWarn("WebViewWrapper", "notifyJsEvent isNotifyJs：" + flag);
		return flag;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every plugin receives every result. Filtering by requestCode is left to each plugin.
		if (!jsPlugins.isEmpty()) {
			for (BaseJsHost host : jsPlugins.values()) {
				host.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * All plugins see the raw result first. setup() then runs only if every grant is
	 * PERMISSION_GRANTED, which an empty array satisfies. It runs on the first plugin, in HashMap
	 * order, whose getType() equals requestCode.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (jsPlugins == null || jsPlugins.isEmpty()) {
			return;
		}
		for (BaseJsHost host : jsPlugins.values()) {
			host.onPermissionResult(requestCode, permissions, grantResults);
		}
		boolean granted = true;
		for (int value : grantResults) {
			if (value != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				break;
			}
		}
		if (granted) {
			for (BaseJsHost host : jsPlugins.values()) {
				if (requestCode == host.getType()) {
					host.setup();
					break;
				}
			}
		}
	}

	/**
	 * Applies force dark only when FORCE_DARK is supported and config.allowJavascript is set;
	 * otherwise the settings are untouched. The mode is ON in system dark mode and OFF otherwise.
	 * It goes through WebSettings when the framework supports it, else through the support-library
	 * boundary interface.
	 */
	public final void updateForceDark() {
		WebViewFeatureInternal feature = WebViewFeatureInternal.FORCE_DARK;
		int forceDarkMode = WebSettings.FORCE_DARK_OFF;
		if ((feature.isSupportedByFramework() || feature.isSupportedByWebView())
				&& H5ContainerConfig.getInstance().allowJavascript) {
			boolean darkMode = ContextHolder.isDarkMode(getContext());
			WebSettings settings = webView.getSettings();
			if (darkMode) {
				forceDarkMode = WebSettings.FORCE_DARK_ON;
			}
			WebViewFeatureInternal forceDarkFeature = WebViewFeatureInternal.FORCE_DARK;
			if (forceDarkFeature.isSupportedByFramework()) {
				settings.setForceDark(forceDarkMode);
			} else {
				if (!forceDarkFeature.isSupportedByWebView()) {
					throw WebViewFeatureInternal.getUnsupportedOperationException();
				}
				BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebSettingsBoundaryInterface.class,
						e.b0.a.b_2.a.a.convertSettings(settings)).setForceDark(forceDarkMode);
			}
		}
	}

	/**
	 * A null or empty list means remove everything: the network listener, screenshot observers and
	 * keyboard listener. A non-empty list strips only those names from the handlers.
	 */
	public void removeListeners(List<String> events) {
		if (events == null || events.isEmpty()) {
			ContextHolder.unregisterNetworkListener(getContext(), networkListener);
			if (screenShotUtil != null) {
				screenShotUtil.unregisterObserver$main(screenShotConsumer);
			}
			unregisterScreenShotObserver();
			removeKeyboardListener();
		} else {
			updateListeners(events, false);
		}
	}

	/**
	 * Replaces only the inner client, so the delegate already set on the WebView and its file
	 * chooser launcher are kept.
	 */
	public void setWebChromeClient(WebChromeClient client) {
		if (chromeClientWrapper == null) {
			chromeClientWrapper = new ChromeClientDelegate(client);
			webView.setWebChromeClient(chromeClientWrapper);
		} else {
			chromeClientWrapper.webChromeClient = client;
		}
	}

	/**
	 * Same pattern as setWebChromeClient: the existing delegate keeps wrapping the new client.
	 */
	public void setWebViewClient(WebViewClient client) {
		if (webViewClientWrapper == null) {
			webViewClientWrapper = new WebViewClientDelegate(client);
			webView.setWebViewClient(webViewClientWrapper);
		} else {
			webViewClientWrapper.webViewClient = client;
		}
	}

	@Override
	public Activity getActivity() {
		return ContextHolder.getActivity(getContext());
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Baseline for the onRotate comparison in onConfigurationChanged.
		lastOrientation = getResources().getConfiguration().orientation;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change may switch night mode, so force dark is re-evaluated.
		updateForceDark();
		//当前是否支持横竖屏切换的监听
		if (hasListener(SupportEvents.onRotate)) {
			// Fires only when the orientation actually changed. It sends the string "false" for
			// portrait and "true" for landscape. lastOrientation is updated only while someone
			// listens for onRotate.
			if (lastOrientation != newConfig.orientation) {
				lastOrientation = newConfig.orientation;
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					notifyJsEvent(SupportEvents.onRotate.name(), "false", null);
				} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					notifyJsEvent(SupportEvents.onRotate.name(), "true", null);
				}
			}
		}
		// isFolded is always refreshed, but onFold fires only when the state flips and a listener
		// exists.
		boolean folded = ContextHolder.isFolded(getContext());
		if (isFolded != folded && hasListener(SupportEvents.onFold)) {
			fireEvent(SupportEvents.onFold, String.valueOf(folded));
		}
		isFolded = folded;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Resetting initialized and clearing jsPlugins lets the next loadUrl recreate the plugins
		// and re-add their interfaces.
		removeListeners(null);
		ContextHolder.unregisterNetworkListener(getContext(), networkCacheListener);
		for (BaseJsHost host : jsPlugins.values()) {
			host.onDestroy();
		}
		jsPlugins.clear();
		initialized = false;
		eventListeners.clear();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// When inflated from XML with a WebView child, child 0 is the WebView built in initViews.
		// The inflated child 1 replaces it and receives the existing delegates.
		if (getChildCount() == 2 && (getChildAt(1) instanceof WebView)) {
			WebView webView = (WebView) getChildAt(1);
			removeView(this.webView);
			this.webView = webView;
			webView.setWebViewClient(webViewClientWrapper);
			webView.setWebChromeClient(chromeClientWrapper);
			post(new ClearCacheTask(this));
		}
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Any non-VISIBLE state, INVISIBLE or GONE, counts as a pause. changedView may be this
		// view or an ancestor.
		if (visibility == View.VISIBLE) {
			if (hasListener(SupportEvents.onResume)) {
				fireEvent(SupportEvents.onResume, null);
			}
		} else {
			if (hasListener(SupportEvents.onPause)) {
				fireEvent(SupportEvents.onPause, null);
			}
		}
	}
}
