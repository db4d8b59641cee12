package com.youku.vip.ui.home.v2.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipPageWeexFragmentTest {

    @Test
    public void aWeexChannelShowsItsPageBelowTheAtmosphereBackground() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the VIP channel pager makes a WEEX channel's page
        VipPageWeexFragment fragment = new VipPageWeexFragment();
        Bundle argument = new Bundle();
        argument.putString("url", "https://pages.example/vip/weex.js?vipTab=1");
        argument.putBoolean("IS_VIEWPAGER_MODE", false);
        fragment.setArguments(argument);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout root = (LinearLayout) fragment.getView();
        assertEquals(LinearLayout.VERTICAL, root.getOrientation());
        assertEquals(2, root.getChildCount());
        assertEquals(R.id.vip_bg_view, root.getChildAt(0).getId());
        assertEquals(0, root.getChildAt(0).getLayoutParams().height);
        assertNotNull(root.getChildAt(1));
        // a page with no style presenter is selected without change
        fragment.onPageSelected();
    }
}
