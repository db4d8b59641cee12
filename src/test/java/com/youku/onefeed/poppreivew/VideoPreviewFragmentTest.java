package com.youku.onefeed.poppreivew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.preview.PreviewFragmentLauncher;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewFragmentTest {

    @Test
    public void aLoadedPreviewPopsUpWithTheShowAndBackFadesItAway() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedItemValue item = new FeedItemValue();
        item.preview = new PreviewDTO();
        item.preview.vid = "v1";
        item.showRecommend = new ShowRecommend();
        item.showRecommend.title = "Blue Harbour";
        item.showRecommend.desc = "A port town";
        item.showRecommend.guidance = new Guidance();
        item.showRecommend.guidance.trackShow = new FavorDTO();

        // what a long press on a feed card gets once the preview data arrived
        new PreviewFragmentLauncher(activity).onPreviewLoaded(item);
        shadowOf(Looper.getMainLooper()).idle();

        VideoPreviewFragment fragment = (VideoPreviewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("video_preview_fragment");
        assertTrue(fragment.getDialog().isShowing());
        assertEquals("Blue Harbour", fragment.titleText.getText().toString());
        assertEquals("A port town", fragment.descText.getText().toString());
        assertEquals(activity.getString(R.string.trackshow), fragment.favorText.getText().toString());

        fragment.dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("video_preview_fragment"));
    }
}
