/*
 * Hosts the topic PK page. onCreate attaches the tracker before super.onCreate and makes the
 * status bar transparent and translucent where supported. It then sets the layout and adds a
 * TopicPkFragment to the container only on a fresh start. On back press, the activity may first
 * navigate to the main page, then it finishes.
 */
package com.youku.socialcircle.activity;

import android.os.Bundle;

import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import activity.stack.MainPageNav;
import app.platform.service.api.ui.ToastUtil2;
import common.base.report.CommonParams;
import app.core.stats.StatsReporter;
import app.fold.page.ResponsiveActivity;

import com.hihonor.youku.video.R;
import com.youku.socialcircle.fragment.TopicPkFragment;


public class TopicPkActivity extends ResponsiveActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        YKTrackerManager.Holder.INSTANCE.attach(this);
        super.onCreate(savedInstanceState);
        if (ViewUtils.isTransparentStatusBarSupported()) {
            // Each status bar call has its own try block, so a failure in the colour call does not
            // skip the translucent setting.
            try {
                DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0f);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                DisplayUtil.setTranslucent(this, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_topic_pk_layout);
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TopicPkFragment()).commitAllowingStateLoss();
        }
        StatsReporter.reportPageCreate(this);
        CommonParams.init();
    }

    @Override
    public void onBackPressed() {
        // When shouldBackHome is true, the current main page is opened first; the activity
        // finishes either way.
        if (ToastUtil2.shouldBackHome(this)) {
            MainPageNav.navToCurrentPage(this, null);
        }
        finish();
        super.onBackPressed();
    }
}
