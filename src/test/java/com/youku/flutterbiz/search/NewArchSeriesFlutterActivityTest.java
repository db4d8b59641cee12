package com.youku.flutterbiz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renvomex.searchsdk.new_arch.dto.Action;
import com.youku.flutter.arch.embed.FlutterTextureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewArchSeriesFlutterActivityTest {

    @Test
    public void theSeriesLinkOfASearchCardOpensTheFlutterSeriesPageWithTheShow() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the "more" of a variety card, rewritten to the Flutter series page (VarietyEpisodesHorizontalCardV)
        Action action = new Action();
        action.type = Action.JUMP_TO_NATIVE;
        action.value = "youku://soku/flutter_series?showId=s1&title=T1&keyword=k1";
        assertTrue(Action.nav(action, host));
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(NewArchSeriesFlutterActivity.class.getName(),
                link.resolveActivity(host.getPackageManager()).getClassName());

        NewArchSeriesFlutterActivity page = Robolectric.buildActivity(NewArchSeriesFlutterActivity.class, link).setup().get();
        Intent flutter = shadowOf(page).getNextStartedActivity();
        assertEquals(NewArchSeriesFlutterTextureActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("newArchSeries", flutter.getStringExtra(FlutterTextureActivity.EXTRA_PAGE_NAME));
        JSONObject params = new JSONObject(flutter.getStringExtra(FlutterTextureActivity.EXTRA_PAGE_PARAMS));
        assertEquals("s1", params.getString("showIds"));
        assertEquals("T1", params.getString("title"));
        assertEquals("k1", params.getString("keyword"));
        assertEquals("show_episode", params.getString("appScene"));
        assertTrue(page.isFinishing());

        // its host takes the page and sets up its responsive layout
        NewArchSeriesFlutterTextureActivity texture =
                Robolectric.buildActivity(NewArchSeriesFlutterTextureActivity.class, flutter).create().get();
        assertEquals("newArchSeries", texture.pageName);
        assertNotNull(texture.responsiveLayout);
    }
}
