package com.youku.ui.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.service.download.DownloadManager;
import com.youku.ui.fragment.SettingsConcurrentDownloadNumberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.download.nativecore.NativeDownloadManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadSettingsActivityTest {

    @Test
    public void choosingOneConcurrentDownloadSetsItOnTheNativeManager() {
        ActivityController<DownloadSettingsActivity> controller =
                Robolectric.buildActivity(DownloadSettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadSettingsActivity activity = controller.get();
        SettingsConcurrentDownloadNumberFragment fragment = (SettingsConcurrentDownloadNumberFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_dock);

        assertTrue(DownloadManager.getInstance() instanceof NativeDownloadManager);
        // A count of 1 needs no VIP: it is taken at once and checked.
        fragment.itemViews[0].performClick();

        assertEquals(fragment.workerCounts[0], DownloadManager.getInstance().getVipModeWorkerCount());
        assertEquals(View.VISIBLE, fragment.selectedImageViews[0].getVisibility());
        assertEquals(View.INVISIBLE, fragment.selectedImageViews[1].getVisibility());
    }
}
