package com.youku.hihonor.ads.splash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.splash.controller.SplashAdController;
import app.ads.AdSdkManager;

/** The splash ad dialog, shown by SplashAdController.showSplashAd over the foreground activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdDialogFragmentTest {

    @Test
    public void controllerShowsTheDialogAndDismissesItWhenNoAdComes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // what the ad SDK's init() leaves behind (no code in the app calls it yet)
        AdSdkManager.SingletonHolder.INSTANCE.application = RuntimeEnvironment.getApplication();
        AdSdkManager.SingletonHolder.INSTANCE.initialized = true;
        AdSdkManager.SingletonHolder.INSTANCE.config = new com.alimm.xadsdk.AdSdkConfig();
        SplashAdController controller = new SplashAdController(RuntimeEnvironment.getApplication());
        controller.showSplashAd(activity, true);
        activity.getSupportFragmentManager().executePendingTransactions();

        SplashAdDialogFragment fragment = (SplashAdDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("SplashAdDialogFragment");
        assertSame(controller.dialogFragment, fragment);
        assertSame(fragment.adContainer, fragment.getView());
        assertTrue(fragment.getDialog().isShowing());

        // the ad SDK stand-in answers "no ad": the dialog is dismissed
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.dialogFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SplashAdDialogFragment"));
    }
}
