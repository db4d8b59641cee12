/*
 * Hosts a PersonFloatFragment as a full-screen floating layer and controls how the layer leaves.
 * onCreate styles the status bar, registers page tracking and installs the fragment, passing the
 * launch intent's extras as its arguments. A back press, including the fragment's close button,
 * which is routed here through onBackPressed, plays a 280 ms fade-and-slide over the fragment's
 * mask, content and bottom views. It also broadcasts the follow list's current position. Both
 * onCreate and finish turn off the window transition so only the fragment's own animations show.
 */
package com.youku.discover.presentation.sub.person;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.abtest.core.internal.helper.AdStatsReporter;
import app.animation.interpolator.BezierInterpolator;
import app.core.discover.ui.person.floating.CloseAnimatorListener;
import app.discover.person.floating.FloatCloseListener;
import app.discover.person.floating.FloatingIndicator;
import app.core.dlna.model.DlnaUtils;
import app.pip.PipActivity;
import app.core.stats.StatsReporter;
import app.core.immersive.ActivityStateChecker;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.core.upgc.common.view.ScrollOffsetUtil;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;

import androidx.fragment.app.FragmentTransaction;

public class PersonFloatActivity extends PipActivity {
    /**
     * Set in onCreate. onBackPressed reads its views, isAnimating flag and follow-list controller,
     * and falls back to default back handling while it is null.
     */
    public PersonFloatFragment floatFragment;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both enter and exit resources disables the system window animation, so the
        // fragment's own close animation is the only visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Stays true only when there is no fragment or it is already animating; the default back
        // behaviour then runs, so a back press during an animation is not swallowed.
        boolean goBack = true;
        if (floatFragment != null && !floatFragment.isAnimating) {
            // 退出动画
            FloatCloseListener closeListener = new FloatCloseListener(floatFragment);
            AnimatorSet close = new AnimatorSet();
            ObjectAnimator maskOut = ObjectAnimator.ofFloat(floatFragment.maskView, "alpha", 1, 0);
            maskOut.setInterpolator(new BezierInterpolator());
            maskOut.setDuration(280);

            // The content slides down by the pixel value dp2px returns for 75, and the bottom view
            // (y4) by that for 300, both starting from their resting offset 0.
            int y2 = 0 + AdStatsReporter.dp2px(75.0f);
            int y1 = 0;
            ObjectAnimator contentY = ObjectAnimator.ofFloat(floatFragment.contentView, "translationY", y1, y2);
            contentY.setDuration(280);
            contentY.setInterpolator(new BezierInterpolator());
            // Three keyframes 1, 0, 0 make the content fully transparent once the interpolated
            // progress reaches one half, and it stays invisible for the rest of the run, while the
            // mask and bottom view fade across the whole progress.
            ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(floatFragment.contentView, "alpha", 1, 0, 0);
            contentAlpha.setInterpolator(new BezierInterpolator());
            contentAlpha.setDuration(280);

            int y4 = 0 + AdStatsReporter.dp2px(300.0f);
            int y3 = 0;
            ObjectAnimator bottomY = ObjectAnimator.ofFloat(floatFragment.bottomView, "translationY", y3, y4);
            bottomY.setDuration(280);
            bottomY.setInterpolator(new BezierInterpolator());
            ObjectAnimator bottomAlpha = ObjectAnimator.ofFloat(floatFragment.bottomView, "alpha", 1, 0);
            bottomAlpha.setInterpolator(new BezierInterpolator());
            bottomAlpha.setDuration(280);

            // Played together with equal durations, so all three views reach their end state at
            // the same moment, 280 ms after start.
            close.playTogether(maskOut, contentY, contentAlpha, bottomY, bottomAlpha);
            close.addListener(new CloseAnimatorListener(floatFragment, closeListener));
            close.start();

            // 通知关注列表同步当前位置
            FloatingIndicator followListController = floatFragment.followListController;
            // The broadcast is skipped when there is no controller, no list view, or no context to
            // get the LocalBroadcastManager from.
            if (followListController != null) {
                ViewGroup listView = followListController.recyclerView;
                if (listView != null && listView.getContext() != null) {
                    // Pixel offset that ScrollOffsetUtil computes for the list at the last
                    // selected index; it is sent together with that index so an in-process
                    // receiver of this action can line up its own list.
                    int scrollX = ScrollOffsetUtil.getScrollX(followListController.recyclerView,
                            followListController.scrollPosition);
                    Intent intent = new Intent("com.youku.action.FOLLOW_LIST_MOVE");
                    intent.putExtra("position", followListController.scrollPosition);
                    intent.putExtra("scrollX", scrollX);
                    LocalBroadcastManager.getInstance(followListController.recyclerView.getContext()).sendBroadcast(intent);
                }
            }
            // On this path super.onBackPressed is not called; the back press only starts the
            // animation and the broadcast.
            goBack = false;
        }
        if(goBack){
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yk_discover_person_float_activity);
        View playerContainer = findViewById(R.id.player_view_full_screen_container);
        playerContainer.setTag("player_view_full_screen_container");
        // Read once before styling: while a DLNA connection is active, the status bar is not
        // switched to light mode.
        boolean dlanConnected = DlnaUtils.INSTANCE.isConnected();
        if (ActivityStateChecker.isEnabled()) {
            DisplayUtil.setStatusBarColor(getWindow(), this.getResources().getColor(R.color.ykn_primary_background), 1.0f);
            ActivityStateChecker.setLightStatusBar(this, !dlanConnected);
        }

        // Runs after the block above, so where transparency is supported it replaces the
        // background-coloured status bar; any Throwable is printed and creation continues.
        if (ViewUtils.isTransparentStatusBarSupported()) {
            try {
                DisplayUtil.setStatusBarColor(getWindow(), Color.TRANSPARENT, 0.0f);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Suppresses the window open animation, matching finish, so the fragment's entrance
        // animation in onViewCreated is what the user sees.
        overridePendingTransition(0, 0);
        StatsReporter.register(this);
        YKTrackerManager.SingletonHolder.INSTANCE.bindPageName(this);
        floatFragment = new PersonFloatFragment();
        Bundle bundle = getIntent().getExtras();
        // The fragment's arguments are the launching intent's extras, which are null when the
        // intent carried none.
        floatFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // replace, rather than add, swaps out any fragment already in layout_fragment instead of
        // stacking a second one on top of it.
        fragmentTransaction.replace(R.id.layout_fragment, floatFragment, PersonFloatFragment.class.getSimpleName());
        // Unlike commit, this does not throw IllegalStateException when called after state has
        // been saved, at the cost that the transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        setTheme(R.style.YoukuResourceTheme_Theme2);
    }
}
