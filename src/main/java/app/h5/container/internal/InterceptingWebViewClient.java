/*
 * WebViewClient that times page loads for analytics and serves some subresources from local files.
 * onPageStarted records the URL and start time and clears error state, and onReceivedError marks
 * the load failed. onPageFinished, for the URL that started the load, sends one tracking event: a
 * success event with elapsed time and preload flag, or a failure event with the error text. Both
 * shouldInterceptRequest overloads ask interceptResource for a local response when
 * allowLocalResources is on, and fall back to the normal network load when it returns null.
 */
package app.h5.container.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics.H5TrackEventUtil;
import app.webresource.LocalResourceLoader;
import app.capture.SharedPrefsStore;
import app.plugin2.PluginConfig;

import com.hihonor.hm.h5.container.preload.ResourceType;

import java.net.URI;
import java.util.HashMap;

import kotlin.text.StringsKt;

public class InterceptingWebViewClient extends WebViewClient {
    public String currentUrl;
    /**
     * Wall-clock milliseconds taken in onPageStarted and subtracted in onPageFinished.
     */
    public long pageStartTime;
    /**
     * True from onPageStarted until the matching URL finishes, so each started load is reported at
     * most once.
     */
    public boolean loading;
    public boolean hasError = false;
    public String errorMessage = null;

    public InterceptingWebViewClient() {
        this.loading = false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (loading) {
            // A finish for a URL other than the one started is ignored, and loading stays true
            // until that URL finishes or a new load starts.
            if (!url.equals(currentUrl)) {
                return;
            }
            // For example, a start at 1,000 ms and a finish at 1,850 ms gives time 850.
            long time = System.currentTimeMillis() - pageStartTime;
            H5Logger.logDebug("BaseWebViewClient", "load used time:" + time + ",url is:" + url);
            HashMap<String, Object> infoMap = new HashMap<>();
            infoMap.put("url", url);
            if (!hasError) {
                infoMap.put("time", time);
                H5ContainerConfig config = H5ContainerConfig.getInstance();
                boolean isPreload;
                // Before init the preload flag is reported as false instead of reading preferences
                // without a context.
                if (!config.initialized.get()) {
                    H5Logger.logError("H5Container", "H5Container has not initialized, should call init() first");
                    isPreload = false;
                } else {
                    Context context = config.appContext;
                    // Uses the finished URL as the key in the preLoadUrlFile store, defaulting to
                    // false when the URL is absent.
                    isPreload = (Boolean) new SharedPrefsStore(context, "preLoadUrlFile")
                            .getValue(context, "preLoadUrlFile", url, Boolean.FALSE);
                }
                infoMap.put("is_preload", isPreload);
                infoMap.put("is_plugin", isPluginUrl(url));
                H5TrackEventUtil.onEvent("885601011015", infoMap);
            } else {
                infoMap.put("is_plugin", isPluginUrl(url));
                infoMap.put("exception_msg", errorMessage);
                H5TrackEventUtil.onEvent("885601011016", infoMap);
            }
            // Cleared only after the started URL finishes, so later finish callbacks report
            // nothing until the next start.
            loading = false;
        }
    }

    /**
     * Substring test of the URL against the plugin name, creating the PluginConfig instance on
     * first use; any throwable, such as from a null name or url, is logged as a warning and yields
     * false.
     */
    public final boolean isPluginUrl(String url){
        try{
            if (PluginConfig.instance == null) {
                PluginConfig.instance = new PluginConfig();
            }
            PluginConfig config = PluginConfig.instance;
            if(url.contains(config.pluginName)){
                return true;
            }
        }catch (Throwable e) {
            H5Logger.logWarn("BaseWebViewClient", e.getMessage());
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        pageStartTime = System.currentTimeMillis();
        // Resetting the error state on each start keeps an earlier failure from being reported for
        // this page.
        hasError = false;
        errorMessage = null;
        loading = true;
        currentUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        hasError = true;
        // The description is kept for the failure event sent from onPageFinished.
        errorMessage = description;
    }

    public final WebResourceResponse interceptResource(String url) {
        String path;
        try {
            path = new URI(url).getPath();
        } catch (Exception e) {
            H5Logger.logErrorWithCause("ResourceInterceptHelper", "interceptResource: " + url, e);
            path = null;
        }
        // 按路径后缀匹配资源类型
        ResourceType type = null;
        if (path != null && !StringsKt.isBlank(path)) {
            // Matching ignores case, and the first matching type in resourceTypes order wins.
            for (ResourceType candidate : LocalResourceLoader.resourceTypes) {
                if (StringsKt.endsWith(path, "." + candidate.getSuffix(), true)
                        || StringsKt.contains(path, "." + candidate.getSuffix() + "?", true)) {
                    type = candidate;
                    break;
                }
            }
        }
        if (type != null) {
            // 查找预下载的本地资源
            Context context = H5ContainerConfig.getInstance().appContext;
            String loalPath;
            // A missing context and a blank stored value both count as having no local copy.
            if (context == null || StringsKt.isBlank(loalPath = new SharedPrefsStore(context, "preDownLoadUrlFile").getString(url, null))) {
                loalPath = null;
            }
            if (loalPath != null) {
                H5Logger.logDebug("BaseWebViewClient", "local resource path:" + loalPath);
                return LocalResourceLoader.loadLocalResponse(loalPath, type);
            }
            if (url.startsWith("file://")) {
                return LocalResourceLoader.loadLocalResponse(url.replace("file://", ""), type);
            }

        }
        // With no recognised suffix or no local source, the request goes to the network.
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Request-object callback; it shares the local-resource handling with the String overload
        // below.
        if (H5ContainerConfig.getInstance().allowLocalResources) {
            WebResourceResponse response = interceptResource(url);
            if (response != null) {
                H5Logger.logDebug("BaseWebViewClient", "load resource by local：" + url);
                return response;
            }
        }
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        request.getUrl().toString();
        H5ContainerConfig.getInstance();
        return super.shouldOverrideUrlLoading(webView, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The String callback form gets the same local-resource check, so either callback route is
        // served from local files alike.
        if (H5ContainerConfig.getInstance().allowLocalResources) {
            WebResourceResponse response = interceptResource(url);
            if (response != null) {
                H5Logger.logDebug("BaseWebViewClient", "load resource by local：" + url);
                return response;
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

}
