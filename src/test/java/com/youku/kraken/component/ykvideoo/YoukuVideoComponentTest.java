package com.youku.kraken.component.ykvideoo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.framework.activity.ActivityProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoukuVideoComponentTest {

    @Test
    public void aSourceSetBeforeTheViewWithAutoplayDoesNotCrash() {
        ActivityProvider.getTopActivity();
        Robolectric.buildActivity(Activity.class).setup();
        YoukuVideoComponent component = new YoukuVideoComponent();
        component.autoPlay("true");

        component.src("vid1");

        assertTrue(component.mHasInited);
    }
}
