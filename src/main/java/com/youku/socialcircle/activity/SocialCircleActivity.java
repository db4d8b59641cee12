/*
 * Hosts the circle page. The host base class calls createFragment, which builds a
 * CircleContentFragment and keeps a reference to it for later callbacks. When this activity is
 * re-entered through an activity transition, onActivityReenter posts the result code and Intent as
 * an on_activity_reenter event on the current tab's page event bus. super.onActivityReenter runs
 * afterwards in every case. onCreate resets FrequencyControlManager before super.onCreate and
 * initialises CommonParams after it.
 */
package com.youku.socialcircle.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.poplayer.PopLayer;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.socialcircle.fragment.CircleContentFragment;
import com.youku.uikit.utils.FrequencyControlManager;

import common.base.page.host.FragmentHostActivity;
import common.base.report.CommonParams;

import java.util.HashMap;

@PopLayer.PopupOnlyManually
@PopLayer.PopupAllowedFromFragment
public class SocialCircleActivity extends FragmentHostActivity {
    /**
     * Set only in createFragment and null until the host asks for the fragment, which is why
     * onActivityReenter checks it.
     */
    public CircleContentFragment circleFragment;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public Fragment createFragment() {
        CircleContentFragment circleContentFragment = new CircleContentFragment();
        this.circleFragment = circleContentFragment;
        return circleContentFragment;
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Any exception while the event is forwarded is printed and swallowed, so
        // super.onActivityReenter is still reached.
        try {
            CircleContentFragment circleFragment = this.circleFragment;
            if (circleFragment != null) {
                Fragment currentFragment = circleFragment.getCurrentTabFragment();
                // Only a GenericFragment tab with a page context and event bus receives the event;
                // any other tab fragment gets nothing.
                if (currentFragment instanceof GenericFragment) {
                    GenericFragment fragment = (GenericFragment) currentFragment;
                    if (!(fragment.getPageContext() == null || fragment.getPageContext().getEventBus() == null)) {
                        Event event = new Event("on_activity_reenter");
                        HashMap map = new HashMap(2);
                        map.put("resultCode", Integer.valueOf(resultCode));
                        map.put("data", data);
                        event.data = map;
                        ((GenericFragment) currentFragment).getPageContext().getEventBus().post(event);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The reset happens before super.onCreate, so the frequency counters start fresh before
        // the base class sets up the page.
        FrequencyControlManager.getInstance().reset();
        super.onCreate(savedInstanceState);
        CommonParams.init();
    }
}
