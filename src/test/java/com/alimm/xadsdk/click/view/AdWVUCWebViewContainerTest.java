package com.alimm.xadsdk.click.view;

import static org.junit.Assert.assertTrue;

import ad.click.ui.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdWVUCWebViewContainerTest {

    @Test
    public void closingAFullScreenVideoTellsThePageItWasHidden() {
        AdWVUCWebViewContainer container = new AdWVUCWebViewContainer(RuntimeEnvironment.getApplication());
        final boolean[] hidden = {false};
        // the callback the ad page hands to its container
        container.setWebViewCallback(new AdActivity.WebCallback() {
            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });

        container.hideCustomView();

        assertTrue(hidden[0]);
    }
}
