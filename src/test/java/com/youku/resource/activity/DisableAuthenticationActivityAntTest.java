package com.youku.resource.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.common.helpers.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The talkback binding link opens the authentication page in the state that the link gives. */
@RunWith(RobolectricTestRunner.class)
public class DisableAuthenticationActivityAntTest {

    @Test
    public void aFullyBoundAccountShowsTheFullBindNotice() {
        MiscUtils.openUrl(RuntimeEnvironment.getApplication(), "youku://accessible/authenticationant?token=abc&state=3");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DisableAuthenticationActivityAnt.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        DisableAuthenticationActivityAnt activity =
                Robolectric.buildActivity(DisableAuthenticationActivityAnt.class, opened).setup().get();
        assertEquals(3, activity.state);
        assertEquals("abc", activity.token);
        assertEquals("更换账号", activity.positiveButton.getText().toString());
        assertEquals(View.VISIBLE, activity.fullBindView.getVisibility());
        assertEquals(View.GONE, activity.passportInfo.getVisibility());
    }
}
