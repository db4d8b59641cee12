package com.youku.simple.ui.pad.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponsiveRightFragmentTest {

    @Test
    public void withoutAResponseThePanelShowsTheErrorViewInsteadOfTheList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as SimplePadFragment.showRightFragment adds it (no detail page data yet)
        ResponsiveRightFragment right = new ResponsiveRightFragment();
        right.setActivityData(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, right).commitNow();

        // SimplePadFragment's clearResponseTask when no page response arrived
        right.setResponseData(null);

        assertEquals(View.GONE, right.getRecyclerView().getVisibility());
        assertEquals(View.VISIBLE, right.mResultEmptyView.getVisibility());
    }
}
