package com.youku.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldVerPromptActivityTest {

    @Test
    public void aRemovedFeatureShowsTheUpdatePromptAndBackLeaves() {
        // the page shows in debuggable builds only
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // as the voice search button of the pre-installed edition opens it
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new Nav(from).k("youku://old_ver_prompt?origUrl=preinstall_voice_search_click");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(OldVerPromptActivity.class.getName(),
                from.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        OldVerPromptActivity activity = Robolectric.buildActivity(OldVerPromptActivity.class, started).setup().get();
        assertEquals("preinstall_voice_search_click", activity.originalUrl);
        assertTrue(activity.promptDialog.isShowing());
        TextView content = activity.promptDialog.findViewById(R.id.old_ver_prompt_txt);
        assertEquals(activity.getString(R.string.update_prompt), content.getText().toString());
        assertEquals(View.VISIBLE, activity.promptDialog.yesButton.getVisibility());
        assertEquals(activity.getString(R.string.update_prompt_back), activity.promptDialog.noButton.getText().toString());

        activity.promptDialog.noButton.performClick();
        assertFalse(activity.promptDialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
