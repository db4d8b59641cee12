package com.youku.android.smallvideo.fragment;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.youku.phone.boot.YkBootManager;
import com.youku.simple.ui.pad.fragment.ResponsiveRightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HalfScreenActivityPanelFragmentTest {

    @Test
    public void aShownPanelLetsThePageBeRebuilt() {
        // boot has run, so the moment without a page during the rebuild does not end the process
        YkBootManager.instance.startBlockBootProject();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(new HalfScreenActivityPanelFragment(new ResponsiveRightFragment()), "half_panel").commitNow();

        // e.g. the process was ended in the background and the system restores the page
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("half_panel"));
    }
}
