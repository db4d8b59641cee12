package com.youku.phone.tools.ut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UTPluginServiceTest {

    @Test
    public void startShowsTheEventPanelOnTheActivityInFrontAndStopTakesItAway() {
        UTPluginService service = Robolectric.buildService(UTPluginService.class,
                new Intent("com.youku.phone.tools.UTPluginViewer").putExtra("start", true))
                .create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = front.findViewById(android.R.id.content);

        assertEquals(1, content.getChildCount());
        TextView panel = (TextView) content.getChildAt(0);
        assertEquals("UT viewer\n", panel.getText().toString());

        Robolectric.buildService(UTPluginService.class,
                new Intent("com.youku.phone.tools.UTPluginViewer").putExtra("start", false))
                .create().startCommand(0, 2);
        assertEquals(0, content.getChildCount());
        assertNull(panel.getParent());
    }
}
