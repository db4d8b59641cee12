package com.youku.unic.client.h5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnicWebViewFragmentTest {

    @Test
    public void loadsTheUrlAndBindsTheUnicPresenterToItsWebView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "https://example.com/unic");
        UnicWebViewFragment page = new UnicWebViewFragment();
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("https://example.com/unic", page.webViewWrapper.getWebView().getUrl());
        assertSame(page.webViewWrapper.getWebView(), page.unicHelper.presenter.webView);
        assertSame(host, page.unicPresenter.activity);
    }
}
