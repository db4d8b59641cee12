package com.youku.socialcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialSearchResultActivityTest {

    @Test
    public void showsTheQueryAndTappingTheBoxHandsItBackToTheSearchPage() {
        // as SocialSearchActivity.launchSearchResultActivity starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialSearchResultActivity.class)
                .putExtra("searchContent", "cats");
        SocialSearchResultActivity activity = Robolectric.buildActivity(SocialSearchResultActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cats", activity.searchHeaderView.getEditText().getText().toString());

        activity.searchHeaderView.getEditText().performClick();
        assertTrue(activity.isFinishing());
        Event back = EventBus.getDefault().removeStickyEvent("SOCIAL_SEARCH_RESULT_FINISH_EVENT");
        assertEquals("cats", ((Intent) back.data).getStringExtra("searchContent"));
    }
}
