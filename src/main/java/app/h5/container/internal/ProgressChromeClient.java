/*
 * WebChromeClient tied to a WebActivity that feeds page progress into its progress bar and, when
 * refreshTitleAfterLoaded is set, copies the page title into its title view. On each progress tick
 * it also tries, by reflection, to find an optional class by name and pass it the view and
 * progress, ignoring any failure. The alert, confirm and prompt overrides add only a getInstance
 * call before deferring to WebChromeClient's defaults.
 */
package app.h5.container.internal;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hihonor.hm.h5.container.WebActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 管理网页加载进度；收到网页标题时，按配置将其设置为标题栏标题。
 */
public class ProgressChromeClient extends WebChromeClient {
    /**
     * Owning activity; supplies the progress bar, title view and config read in each callback.
     */
    public final WebActivity activity;

    public ProgressChromeClient(WebActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * onJsAlert()：当 JavaScript 调用 alert() 方法时会调用此方法，交由默认实现处理。
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        H5ContainerConfig.getInstance();
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * onJsConfirm()：当 JavaScript 调用 confirm() 方法时会调用此方法，交由默认实现处理。
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result){
        H5ContainerConfig.getInstance();
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result){
        H5ContainerConfig.getInstance();
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }



    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100 as reported by the WebView and is passed through
        // unchanged.
        this.activity.progressBar.setProgress(newProgress);
        // 若存在 NBSWebChromeClient，则反射调用其 initJSMonitor
        try {
            // The class is looked up and a fresh instance made on every progress change; where the
            // class is not bundled, the lookup fails and is ignored.
            Class<?> clazz = Class.forName("com.networkbench.agent.impl.instrumentation.NBSWebChromeClient");
            Object obj = clazz.newInstance();
            Method method = clazz.getMethod("initJSMonitor", View.class, int.class);
            // An exception thrown inside the invoked method arrives wrapped as
            // InvocationTargetException and is ignored as well.
            method.invoke(obj, view, newProgress);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException ignored) {
        }
        H5ContainerConfig.getInstance();
        super.onProgressChanged(view, newProgress);
    }

    /**
     * onReceivedTitle()：当网页接收到标题时调用。
     * 配置允许时，使用网页标题作为标题栏标题。
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (this.activity.config.refreshTitleAfterLoaded) {
            // Reads view.getTitle() rather than the title argument, and skips null or empty values
            // so a blank title never replaces the current one.
            if (!TextUtils.isEmpty(view.getTitle())) {
                this.activity.titleView.setTitle(view.getTitle(), this.activity.config.showCloseIcon);
            }
        }

        H5ContainerConfig.getInstance();
        super.onReceivedTitle(view, title);
    }

}
