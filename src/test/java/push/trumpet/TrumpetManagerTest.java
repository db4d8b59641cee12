package push.trumpet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;
import com.youku.service.push.bean.LiveTrumpetMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrumpetManagerTest {

    @Test
    public void liveWebViewDoesNotAllowAllMixedContent() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout trumpetView = new FrameLayout(context);
        WVUCWebView webView = new WVUCWebView(context);
        webView.setId(R.id.wv_live);
        trumpetView.addView(webView);
        TrumpetManager manager = new TrumpetManager();
        manager.pushBean = new MaterialResult();
        manager.pushBean.durationMillis = 5000;
        manager.pushBean.liveMsg = new LiveTrumpetMsg();
        manager.pushBean.liveMsg.url = "https://live.example.com/room/1";

        assertTrue(manager.loadLiveWebView(trumpetView));

        // the UC view draws with the system web view it holds
        WebSettings settings = ((WebView) webView.getChildAt(0)).getSettings();
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    }
}
