package com.youku.cache.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The download VIP dialog, shown as DownloadOptionClickListener does (type 13, movie ticket). */
@RunWith(RobolectricTestRunner.class)
public class YKCacheCommonDialogTest {

    @Test
    public void showsTheDialogAsksCrmForContentAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Intent> requests = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requests.add(intent);
            }
        }, new IntentFilter("com.youku.crm.action.TASK_REQUEST"));

        YKCacheCommonDialog dialog = new YKCacheCommonDialog("download", 13);
        dialog.showFromActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(dialog.titleView);
        assertEquals(1, requests.size());
        assertEquals("download_pop",
                ((com.alibaba.fastjson.JSONObject) requests.get(0).getSerializableExtra("crm_params")).getString("touchPointCode"));

        dialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
