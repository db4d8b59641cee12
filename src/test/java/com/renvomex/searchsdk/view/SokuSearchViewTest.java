package com.renvomex.searchsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SokuSearchViewTest {

    @Test
    public void aQueryOnTheResultPageOpensOneResultPage() {
        NewArchSearchResultActivity page = Robolectric.buildActivity(NewArchSearchResultActivity.class).get();
        SokuSearchView view = new SokuSearchView(page);
        view.searchEditText.setText("river");

        view.submitSearch(true, true, true, "drama");

        Intent results = shadowOf(page).getNextStartedActivity();
        assertEquals("drama", results.getStringExtra("slot"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
