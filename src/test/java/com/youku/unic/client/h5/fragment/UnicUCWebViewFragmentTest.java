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
public class UnicUCWebViewFragmentTest {

    @Test
    public void showsTheUcWebViewWithTheUrlAndBindsTheUnicPresenter() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("url", "https://example.com/unic-uc");
        UnicUCWebViewFragment page = new UnicUCWebViewFragment();
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertSame(page.webView, page.getView());
        assertEquals("https://example.com/unic-uc", page.webView.getUrl());
        assertSame(page.webView, page.unicHelper.presenter.webView);
    }
}
