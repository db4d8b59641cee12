package com.youku.android.smallvideo.entry;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** The small-video landing page: an activity whose content is the page's fragment. */
public class SmallVideoLandingActivity extends FragmentActivity {

    /** The page fragment shown in the content view, or null while none is attached. */
    public Fragment getArchFragment() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
