package com.youku.interaction.reaction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.youku.oneplayer.PlayerContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    @Test
    public void theSlavePlayerIsAddedToTheParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenManager manager = new ScreenManager(new PlayerContext(activity));
        FrameLayout parent = new FrameLayout(activity);

        manager.addSlavePlayer(parent);

        assertEquals(1, parent.getChildCount());
    }
}
