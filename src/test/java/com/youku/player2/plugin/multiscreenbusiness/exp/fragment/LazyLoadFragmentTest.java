package com.youku.player2.plugin.multiscreenbusiness.exp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LazyLoadFragmentTest {

    @Test
    public void contentWaitsUntilThePageIsVisible() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyLoadFragment page = new LazyLoadFragment();
        Fragment content = new Fragment();
        page.contentFragment = content;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertTrue(page.viewCreated);
        assertFalse(content.isAdded());

        page.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        assertTrue(content.isAdded());
        assertEquals(R.id.layout_lazy_load_exp, content.getId());
        assertSame(page, content.getParentFragment());
    }
}
