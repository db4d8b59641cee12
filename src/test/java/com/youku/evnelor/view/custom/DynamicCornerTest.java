package com.youku.evnelor.view.custom;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicCornerTest {

    @Test
    public void aSecondCloseWhileTheFirstIsQueuedSendsItsOwnMessage() {
        DynamicCorner corner = new DynamicCorner(Robolectric.buildActivity(Activity.class).setup().get());
        // e.g. the close button tapped while a scroll's close is still pending: no "message already in use"
        corner.sendDelayed(3, 10_000);
        corner.sendDelayed(3, 10_000);
    }
}
