package com.youku.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void loadsThePageItIsGivenInItsContent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the arguments ContentPresenter.createFragment passes for a trial scene's page
        Bundle args = new Bundle();
        args.putString("url", "https://example.com/scene?vid=v1");
        args.putBoolean("fullScreen", true);
        WebViewFragment page = new WebViewFragment();
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertSame(page.contentLayout, page.getView());
        assertSame(page.contentLayout, page.webViewWrapper.getParent());
        assertEquals("https://example.com/scene?vid=v1", page.webViewWrapper.getWebView().getUrl());
    }
}
