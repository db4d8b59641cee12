package com.yunos.tvhelper.ui.trunk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yunos.tvhelper.support.biz.orange.Orange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    @After
    public void dropConfig() {
        Orange.instance = null;
    }

    @Test
    public void opensTheTipsPageAndCloses() {
        // the support bundle's start makes the remote config; no tips address is configured
        Orange.instance = new Orange();
        TipsActivity activity = Robolectric.buildActivity(TipsActivity.class).create().get();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://promo.example/act/tv_tips", page.getDataString());
        assertTrue(activity.isFinishing());
    }
}
