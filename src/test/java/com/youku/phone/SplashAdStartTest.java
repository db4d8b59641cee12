package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.youku.v2.HomePageEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.boot.BootAdManager;
import ads.splash.controller.SplashAdController;

/** A later start of the preinstalled build: the boot readies the splash ad, which shows over the main page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SplashAdStartTest.PreinstalledYouku.class)
public class SplashAdStartTest {

    public static class PreinstalledYouku extends Youku {
        @Override
        public void onCreate() {
            getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
            // the privacy terms were accepted on an earlier start
            getBaseContext().getSharedPreferences("UserPrivacy", MODE_PRIVATE).edit()
                    .putBoolean("isShouldUserPrivacy", false).commit();
            super.onCreate();
        }
    }

    @Test
    public void theSplashAdAsksTheAdSdkThenLeavesTheMainPage() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomePageEntry.class.getName(), next.getComponent().getClassName());

        SplashAdController splash = BootAdManager.INSTANCE.dialogLogic;
        assertNotNull(splash);
        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the SDK was asked and its "no ad" answer reported; the dialog is gone and the home page stays
        assertNotNull(splash.adSlotHelper.params);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("SplashAdDialogFragment"));
        assertTrue(BootAdManager.INSTANCE.isActive());
        assertTrue(!home.isFinishing());
    }
}
