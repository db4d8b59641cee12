package com.youku.android.smallvideo.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.taobao.android.nav.Nav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.player.helpers.PlayerFeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class EmptyEntryActivityTest {

    @Test
    public void theShortVideoLinkIsUnwrappedAndItsInnerPageOpened() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the short-video feed page that the inner link names is not part of this build: a test page takes it
        ComponentName feed = new ComponentName(host.getPackageName(), "test.ShortVideoFeedPage");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(feed);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("ykshortvideo");
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(feed, filter);

        // the player's switch from a vertical video to the short-video feed (SmallScreenControlsPlugin)
        new Nav(host).k(PlayerFeatureFlags.getVideoUrlPrefix() + "XM1");
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(EmptyEntryActivity.class.getName(), link.resolveActivity(host.getPackageManager()).getClassName());

        EmptyEntryActivity entry = Robolectric.buildActivity(EmptyEntryActivity.class, link).setup().get();

        Intent inner = shadowOf(entry).getNextStartedActivity();
        assertEquals("ykshortvideo://video_play?vid=XM1", inner.getDataString());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aLinkWithoutAnInnerPageLeavesTheBlankEntryPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://ykshortvideo/entry"));
        EmptyEntryActivity entry = Robolectric.buildActivity(EmptyEntryActivity.class, link).setup().get();
        assertTrue(entry.isFinishing());
    }
}
