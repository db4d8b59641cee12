package com.youku.unic.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.app.unic.render.RenderParams;
import com.youku.pha.KuPhaFragment;
import com.youku.phone.boot.YkBootManager;
import com.youku.unic.client.pha.PhaRenderClient;
import com.youku.unic.client.h5.fragment.UnicWebViewFragment;
import com.youku.unic.view.UniContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnicContainerActivityTest {

    private UnicContainerActivity open(String pageUrl) {
        YkBootManager.instance.startBlockBootProject();
        // UnicNavInterceptor turns a unic http(s) link into this one.
        Intent link = new Intent(Intent.ACTION_VIEW,
                new Uri.Builder().scheme("youku").authority("unic").appendQueryParameter("url", pageUrl).build());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(UnicContainerActivity.class.getName(), info.activityInfo.name);
        UnicContainerActivity page = Robolectric.buildActivity(UnicContainerActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), UnicContainerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aUnicWebLinkShowsTheWebPageUnderTheTitleBar() {
        UnicContainerActivity page = open("https://t.youku.com/yep/page/m/abc?unic_co=h5&unicStyle=dark");
        assertEquals("https://t.youku.com/yep/page/m/abc?unic_co=h5&unicStyle=dark", page.url);
        assertEquals("dark", page.style);
        assertEquals(UniContainerFragment.RenderType.H5, page.fragment.getRenderType());
        assertTrue(page.fragment.renderFragment instanceof UnicWebViewFragment);
        assertEquals(View.VISIBLE, page.actionBarLayout.getVisibility());
        page.actionBarLayout.menuButton.performClick();
        assertNotNull(page.menuPanelDialog);
        assertTrue(page.menuPanelDialog.isShowing());
        assertEquals("dark", page.menuPanelDialog.style);
        // The web page reported itself ready: the container's loading and error layers are hidden.
        assertEquals(View.INVISIBLE, page.loadingStatusBg.getVisibility());
        assertEquals(View.GONE, page.errorStatusView.getVisibility());
    }

    @Test
    public void thePhaClientShowsTheManifestPageInItsFragment() {
        UnicContainerActivity page = open("https://t.youku.com/yep/page/m/abc?unic_co=h5");
        String manifestUrl = "https://t.youku.com/yep/page/pha/m/abc?unic_co=pha";
        PhaRenderClient client = new PhaRenderClient(new RenderParams(manifestUrl, "PHA"), page, manifestUrl);
        KuPhaFragment fragment = (KuPhaFragment) client.render();
        assertEquals(manifestUrl, fragment.getManifestUrl());
        page.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        assertNotNull(fragment.webView);
        assertTrue(fragment.phaContainer.i().getView() == fragment.webView);
        assertEquals(manifestUrl, shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void aKrakenLinkFallsBackToTheWebPageWithoutAKrakenEngine() {
        UnicContainerActivity page = open("https://t.youku.com/yep/page/kraken/m/abc?wh_kraken=true&hideNavigatorBar=true");
        assertEquals(UniContainerFragment.RenderType.H5, page.fragment.getRenderType());
        assertTrue(page.fragment.renderFragment instanceof UnicWebViewFragment);
        assertEquals(View.GONE, page.actionBarLayout.getVisibility());
    }
}
