package com.youku.android.youkuhistory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.feed.player.util.FeedPlayerUtils;

import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;
import com.youku.playhistory.data.PlayHistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user centre's history link opens the history page, which lists what was watched here. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void theHistoryPageListsTheLocallyWatchedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedPlayerUtils.saveLocalHistory(app, "v1", "s1", "River Town", null, null, 30, 600);

        MiscUtils.openUrl(app, "youku://usercenter/openHistory");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, opened).setup().get();
        NewLongVideoFragment page = (NewLongVideoFragment) activity.historyFragment;
        for (int i = 0; i < 100 && (page.dataList == null || page.dataList.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, page.dataList.size());
        PlayHistoryInfo item = (PlayHistoryInfo) page.dataList.get(0);
        assertEquals("v1", item.videoId);
        assertEquals("River Town", item.title);
    }

    @Test
    public void theShortVideoLinkOpensTheShortVideoHistory() {
        Application app = RuntimeEnvironment.getApplication();
        MiscUtils.openUrl(app, "youku://shortvideohistory");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortVideoHistoryActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        ShortVideoHistoryActivity activity =
                Robolectric.buildActivity(ShortVideoHistoryActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.historyFragment instanceof NewShortVideoFragment);
        assertTrue(activity.historyFragment.isAdded());
    }
}
