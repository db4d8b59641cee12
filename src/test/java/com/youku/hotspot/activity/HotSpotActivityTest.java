package com.youku.hotspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotSpotActivityTest {

    @Test
    public void aFollowTabPushClosesTheDiscoverPageForTheMessagePage() {
        final List<String> opened = new ArrayList<>();
        Nav.e_2 recorder = new Nav.e_2() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                opened.add(intent.getDataString());
                return false;
            }
        };
        Nav.a.add(recorder);
        try {
            // As a discovery push opens it (DataProcessingAsyncTask).
            Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://root/tab/discovery?a=1&tabTag=dynamic&b=2"))
                    .setClassName(RuntimeEnvironment.getApplication(), "com.youku.hotspot.activity.HotSpotActivity")
                    .putExtra("from", "push");
            // An activity that finishes in onCreate is destroyed without being started.
            HotSpotActivity activity = Robolectric.buildActivity(HotSpotActivity.class, push).create().get();
            assertTrue(activity.isFinishing());
            assertEquals(1, opened.size());
            assertEquals("youku://root/tab/message?a=1&tabTag=dynamic&b=2&pageName=attension", opened.get(0));
        } finally {
            Nav.a.remove(recorder);
        }
    }
}
