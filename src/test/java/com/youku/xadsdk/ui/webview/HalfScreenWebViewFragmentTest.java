package com.youku.xadsdk.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.AdSdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HalfScreenWebViewFragmentTest {

    @Test
    public void showsTheLandingPageItLoadedAndClosesOnTheCross() {
        AdSdkInitializer.instance.init2(); // the app's ad SDK start (AdSdkInitTask)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as HalfScreenAdPresenter.showHalfWebView does before handing the fragment to the player
        HalfScreenWebViewFragment page = new HalfScreenWebViewFragment();
        page.bidInfo = new BidInfo();
        page.loadUrl(host, "https://example.com/side-h5");
        final int[] closes = {0};
        page.closeListener = () -> closes[0]++;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ViewGroup frame = page.getView().findViewById(R.id.xadsdk_half_screen_webview_frame);
        assertSame(page.webViewContainer, frame.getChildAt(0));
        assertTrue(page.webViewAttached);
        assertEquals("https://example.com/side-h5", page.webViewContainer.webView.getUrl());

        page.getView().findViewById(R.id.xadsdk_half_screen_webview_close_img).performClick();
        assertEquals(1, closes[0]);
    }

    @Test
    public void theCrossOfAPageWithNoCloseListenerKeepsThePageUp() {
        AdSdkInitializer.instance.init2();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // HalfScreenAdPresenter.showHalfWebView sets no closeListener
        HalfScreenWebViewFragment page = new HalfScreenWebViewFragment();
        page.bidInfo = new BidInfo();
        page.loadUrl(host, "https://example.com/side-h5");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.getView().findViewById(R.id.xadsdk_half_screen_webview_close_img).performClick();
        assertTrue(page.isAdded());
    }
}
