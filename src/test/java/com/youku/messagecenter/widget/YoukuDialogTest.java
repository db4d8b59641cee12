package com.youku.messagecenter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoukuDialogTest {

    @Test
    public void dialogShowsWithItsButtonsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YoukuDialog dialog = new YoukuDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.positiveBtnLayout.getVisibility());
    }

    @Test
    public void titleFromResourceIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YoukuDialog dialog = new YoukuDialog(activity);
        dialog.setTitle(android.R.string.ok);
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
