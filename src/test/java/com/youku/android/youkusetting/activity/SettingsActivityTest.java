package com.youku.android.youkusetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.youku.android.youkusetting.entity.SettingContainerItem;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.android.youkusetting.fragment.SettingsMainFragmentV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void opensFromTheUserCentreLinkAndBackLeavesASubPageFirst() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://usercenter/openSetting?show_item_id=300"));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(SettingsActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        assertEquals(300, activity.showItemId);
        // the items' posted tasks run (an item with tips sets its margins 50 ms after binding)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SettingsMainFragmentV3 fragment = activity.mainFragment;
        boolean hasAbout = false;
        for (SettingContainerItem container : fragment.settingItems) {
            for (SettingItem item : container.items) {
                hasAbout |= "youku://usercenter/openSettingAbout".equals(item.config.nav);
            }
        }
        assertTrue(hasAbout);

        fragment.itemClickListener.onItemDeselected(505);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(505, fragment.currentPageId);
        assertEquals(View.GONE, fragment.settingsRecyclerView.getVisibility());

        activity.onBackPressed();
        assertEquals(0, fragment.currentPageId);
        assertEquals(View.VISIBLE, fragment.settingsRecyclerView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLinkWhoseItemIdIsNoNumberOpensTheSettingsWithNoItemShown() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://usercenter/openSetting?show_item_id=about"));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(-1, activity.showItemId);
        assertFalse(activity.isFinishing());
    }
}
