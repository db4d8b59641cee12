/*
 * Hosts a RecognizeFaceFragment in the R.id.container view, first making the window immersive when
 * ViewUtils.isImmersive() allows it, then reports page creation and initializes the personal page.
 * On back press it may first navigate through MainPageNav, depending on ToastUtil2.shouldBackHome,
 * and then finishes.
 */
package com.youku.personchannel.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import activity.stack.MainPageNav;
import c.q0.g4.util.PersonalPageUtil;
import app.core.stats.StatsReporter;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.personchannel.fragment.RecognizeFaceFragment;

public class RecognizeFaceActivity extends AppCompatActivity {

    public RecognizeFaceFragment faceFragment;

    @Override
    public void onBackPressed() {
        // When this check returns true, MainPageNav is asked to open its current page before this
        // activity finishes.
        if (ToastUtil2.shouldBackHome(this)) {
            MainPageNav.navToCurrentPage(this, null);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ViewUtils.isImmersive()) {
            // Each window tweak has its own try, so a failure while setting the status bar color
            // still lets full-screen mode be applied.
            try {
                DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0f);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                DisplayUtil.setFullScreen(this, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_recognize_face);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change or state restore, the FragmentManager has already put the
        // fragment back in the container, so it is reused rather than adding a second copy.
        if (fragmentManager.findFragmentById(R.id.container) instanceof RecognizeFaceFragment) {
            faceFragment = (RecognizeFaceFragment) fragmentManager.findFragmentById(R.id.container);
        } else {
            faceFragment = new RecognizeFaceFragment();
            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
            transaction2.add(R.id.container, faceFragment);
            transaction2.commit();
        }
        // commit() is asynchronous, so the fragment may not be attached yet when these calls run.
        StatsReporter.reportPageCreate(this);
        PersonalPageUtil.initPersonalPage(this);

    }
}
