package com.youku.noveladsdk.base.interaction.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewFragmentTest {

    @Test
    public void loadsTheUrlItIsGivenAndNothingWithoutOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdWebViewFragment page = new AdWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://example.com/ad");
        page.setArguments(args);
        AdWebViewFragment blank = new AdWebViewFragment();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).add(android.R.id.content, blank).commitNow();

        assertEquals("https://example.com/ad", shadowOf((android.webkit.WebView) page.webView.getChildAt(0)).getLastLoadedUrl());
        assertNull(shadowOf((android.webkit.WebView) blank.webView.getChildAt(0)).getLastLoadedUrl());
    }
}
