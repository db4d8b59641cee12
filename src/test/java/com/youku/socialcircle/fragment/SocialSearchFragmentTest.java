package com.youku.socialcircle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.socialcircle.activity.SocialSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SocialSearchFragmentTest {

    public static class HistoryWatcher {
        public final List<Event> events = new ArrayList<>();

        @Subscribe(eventType = "SOCIAL_SEARCH_HISTORY_VIEW_EVENT", threadMode = ThreadMode.MAIN)
        public void onHistory(Event event) {
            events.add(event);
        }
    }

    @Test
    public void comingBackToTheSearchPageAsksItsHistoryToShowAgain() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://social/search"))
                .setClass(RuntimeEnvironment.getApplication(), SocialSearchActivity.class);
        ActivityController<SocialSearchActivity> controller = Robolectric.buildActivity(SocialSearchActivity.class, intent).setup();
        SocialSearchActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        SocialSearchFragment fragment = activity.searchFragment;
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.socialSearchContentGroup));
        // the search page has a single fixed page: no next page to preload
        assertFalse(fragment.getPageContext().getBundle().getBoolean("preloadNextPage", true));

        HistoryWatcher watcher = new HistoryWatcher();
        fragment.getPageContext().getEventBus().register(watcher);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, watcher.events.size());
        assertEquals("1", ((Map<?, ?>) watcher.events.get(0).data).get("showHistory"));
    }
}
