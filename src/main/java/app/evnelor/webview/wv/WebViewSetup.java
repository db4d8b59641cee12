/*
 * Prepares the engine inside an EvneLorWebView for pop content, handling only WVWebView and
 * WVUCWebView engines and leaving any other engine untouched. Both branches enable JavaScript,
 * turn off password saving, expose the WVEvneLor and WVUIToast plugins to page script and install
 * a blank error view. The UC branch also calls setUseCacheMark(false) on the wrapper. The
 * log-level map is filled once, at class load.
 */
package app.evnelor.webview.wv;

import android.content.Context;
import android.graphics.Color;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;

import com.youku.evnelor.view.EvneLorWebView;
import com.youku.evnelor.view.h5.plugin.EvneLorWVPlugin;
import com.youku.evnelor.view.h5.plugin.UIToastWVPlugin;

import d.c.b.b0.b_2;
import d.c.b.p.s_2;

import java.util.HashMap;
import java.util.Map;

public class WebViewSetup {
    /**
     * Maps each console message level to a one-letter log tag, such as ERROR to 'e'.
     */
    public static final Map<ConsoleMessage.MessageLevel, Character> logLevelChars = new HashMap();

    static {
        logLevelChars.put(ConsoleMessage.MessageLevel.TIP, 'v');
        logLevelChars.put(ConsoleMessage.MessageLevel.LOG, 'i');
        logLevelChars.put(ConsoleMessage.MessageLevel.WARNING, 'w');
        logLevelChars.put(ConsoleMessage.MessageLevel.ERROR, 'e');
        logLevelChars.put(ConsoleMessage.MessageLevel.DEBUG, 'd');
    }

    public static void setupWebView(Context context, EvneLorWebView webView) {
        b_2 wrapper2 = webView.getWebView();
        if (wrapper2 instanceof WVWebView) {
            WVWebView wvWebView = (WVWebView)wrapper2;
            // Color int 1 has alpha 0, so the background is transparent, like Color.TRANSPARENT in
            // the UC branch.
            wvWebView.setBackgroundColor(1);
            WebSettings settings = wvWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            EvneLorWVPlugin plugin = new EvneLorWVPlugin(webView);
            s_2 handler = wvWebView.z;
            // If wvWebView.z is null the plugin is skipped, and page script cannot find WVEvneLor
            // on this engine.
            if(null != handler) {
                handler.a("WVEvneLor", plugin);
            }
            UIToastWVPlugin toastPlugin = new UIToastWVPlugin(webView);
            handler = wvWebView.z;
            if (handler != null) {
                handler.a("WVUIToast", toastPlugin);
            }
            // A blank transparent view replaces the engine's error page, so a failed load shows
            // nothing instead of the default error content.
            View view = new View(context);
            view.setBackgroundColor(1);
            wvWebView.getWvUIModel().setErrorView(view);
        } else if (webView.getWebView() instanceof WVUCWebView) {
            WVUCWebView wvUcWebView = (WVUCWebView)wrapper2;
            wvUcWebView.setBackgroundColor(Color.TRANSPARENT);
            com.uc.webview.export.WebSettings settings = wvUcWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            EvneLorWVPlugin plugin = new EvneLorWVPlugin(webView);
            // The same two JavaScript names are registered on both engines, so a page finds
            // WVEvneLor and WVUIToast on either one.
            wvUcWebView.addJsObject("WVEvneLor", plugin);

            UIToastWVPlugin toastPlugin = new UIToastWVPlugin(webView);
            wvUcWebView.addJsObject("WVUIToast", toastPlugin);

            View view = new View(context);
            view.setBackgroundColor(1);
            wvUcWebView.getWvUIModel().setErrorView(view);
            webView.setUseCacheMark(false);
        }
    }
}
