package com.renvomex.searchsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataDetailActivityTest {

    @Test
    public void aSearchResultsDataLinkOpensTheDataPageOfItsShow() {
        // a search card's action, opened from the results page
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        Action action = new Action();
        action.type = Action.JUMP_TO_NATIVE;
        action.value = "youku://soku/dataDetail?showId=abc&title=Night%20Market";
        assertTrue(Action.nav(action, results));
        Intent opened = shadowOf(results).getNextStartedActivity();
        DataDetailActivity page = Robolectric.buildActivity(DataDetailActivity.class, opened).setup().get();

        assertFalse(page.isFinishing());
        assertEquals("Night Market", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aLinkThatCarriesOnlyTheUriOpensThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://soku/dataDetail?showId=abc&showTitle=Night"))
                .setPackage(app.getPackageName());
        DataDetailActivity page = Robolectric.buildActivity(DataDetailActivity.class, link).setup().get();

        assertFalse(page.isFinishing());
        assertEquals("Night", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
