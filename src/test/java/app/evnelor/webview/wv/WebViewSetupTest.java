package app.evnelor.webview.wv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.webview.WVWebView;

import com.youku.evnelor.view.EvneLorWebView;
import com.youku.evnelor.view.h5.plugin.EvneLorWVPlugin;
import com.youku.evnelor.view.h5.plugin.UIToastWVPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewSetupTest {

    @Test
    public void thePopLayersWebViewGetsItsOwnAndTheToastBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EvneLorWebView popView = new EvneLorWebView(activity);
        WVWebView webView = new WVWebView(activity);
        popView.webView = webView;
        WebViewSetup.setupWebView(activity, popView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.z.plugins.get("WVEvneLor") instanceof EvneLorWVPlugin);
        assertTrue(webView.z.plugins.get("WVUIToast") instanceof UIToastWVPlugin);
    }
}
