package com.youku.flutterbiz.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taobao.android.nav.Nav;
import com.youku.flutter.arch.embed.FlutterTextureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractivePageActivityTest {

    @Test
    public void theCircleLinkOpensTheInteractiveFlutterPageWithItsQueryAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the social circle's "friends" entry (SocialCircleDetailView)
        new Nav(host).toUri("youku://flutter/interactive?pageName=circleFriend&circleId=c1");
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(InteractivePageActivity.class.getName(), link.resolveActivity(host.getPackageManager()).getClassName());

        InteractivePageActivity page = Robolectric.buildActivity(InteractivePageActivity.class, link).setup().get();

        Intent flutter = shadowOf(page).getNextStartedActivity();
        assertEquals(FlutterTextureActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("interactive", flutter.getStringExtra(FlutterTextureActivity.EXTRA_PAGE_NAME));
        JSONObject params = new JSONObject(flutter.getStringExtra(FlutterTextureActivity.EXTRA_PAGE_PARAMS));
        assertEquals("circleFriend", params.getString("pageName"));
        assertEquals("c1", params.getString("circleId"));
        assertTrue(page.isFinishing());
    }
}
