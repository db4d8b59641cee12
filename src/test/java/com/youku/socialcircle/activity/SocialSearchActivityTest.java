package com.youku.socialcircle.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialSearchActivityTest {

    @Test
    public void searchingWithAnEmptyBoxUsesTheHintFromTheLinkAndOpensTheResults() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("youku://social/search?defaultSearch=" + Uri.encode("cats") + "&defaultSearchEnable=1"))
                .setClass(RuntimeEnvironment.getApplication(), SocialSearchActivity.class);
        SocialSearchActivity activity = Robolectric.buildActivity(SocialSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cats", activity.searchHeaderView.getEditText().getHint().toString());

        activity.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cats", next.getStringExtra("searchContent"));
    }
}
