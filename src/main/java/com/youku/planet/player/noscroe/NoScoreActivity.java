/*
 * Hosts a score page whose view is chosen by the pageType of ScoreMessage values published through
 * a ScoreViewModel. onCreate inflates the layout and wires the title-bar views. It then registers
 * the activity as observer of pageState, initializes the view model, starts a ScoreLoadTask,
 * watches a flag for an icon entry animation, loads a theme scene and reports a page event. Each
 * pageState update is routed to one of three page handlers kept in a lazily built map. Back
 * presses ask for confirmation while page type 2 holds edited items. Static helpers let outside
 * code swap the hosted fragment, restyle the title bar and run the default back action.
 */
package com.youku.planet.player.noscroe;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.core.ui.StatusBarUtil;
import app.login.flags.player.score.ScoreBackClickListener;
import app.login.flags.player.score.ScoreConfirmListener;
import app.login.flags.player.score.ScoreDetailPageHandler;
import app.login.flags.player.score.ScoreGoListClickListener;
import app.login.flags.player.score.ScoreIconAnimationListener;
import app.login.flags.player.score.ScoreListPageHandler;
import app.login.flags.player.score.ScoreLoadTask;
import app.login.flags.player.score.ScoreNoPageHandler;
import app.login.flags.player.score.ScoreViewModel;
import app.login.flags.player.score.data.ScoreItem;
import app.login.flags.player.score.data.ScoreMessage;
import app.format.PlanetUtils;
import app.core.stats.StatsReporter;
import app.core.theme.manager.ThemeManager4;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.uikitlite.dialog.choice.ChoiceConfig;
import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;
import com.youku.planet.uikitlite.theme.ThemeManager;


import java.util.HashMap;
import java.util.List;

/**
 * 积分Activity
 */
public class NoScoreActivity extends AppCompatActivity implements Observer<ScoreMessage>, LifecycleOwner {

    /**
     * Assigned in onCreate; onBackPressed dereferences it, so back handling relies on onCreate
     * having run.
     */
    public ScoreViewModel scoreViewModel;
    /**
     * Maps pageType 1, 2 and 3 to their handlers; built on the first onChanged call.
     */
    public SparseArray<Observer<ScoreMessage>> listenerMap;

    /**
     * Public so the static applySceneStyle and the page handlers can restyle the title bar.
     */
    public View scoreTitleBar;
    public ImageView backIcon;
    public TextView goScoreList;
    public TextView titleView;
    public View separatorView;

    /**
     * Lets code that holds only the instance run the default back behavior, skipping the
     * edited-content check in onBackPressed.
     */
    public static void performSuperBackPressed(NoScoreActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Merges arguments from two sources: a clone of the intent extras first, then the given bundle
     * on top, so its keys win. For example, extras {a=1} plus bundle {a=2, b=3} give the fragment
     * {a=2, b=3}. A null activity makes this a no-op.
     */
    public static void addFragmentToActivity(
            FragmentActivity activity, Class fragment, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Bundle newBundle = new Bundle();
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle primaryBundle = intent.getExtras();
            if (primaryBundle != null) {
                // Cloned so the putAll below does not modify the intent's own extras.
                newBundle = (Bundle) primaryBundle.clone();
            }
        }
        if (bundle != null) {
            newBundle.putAll(bundle);
        }
        Fragment finalFragment = Fragment.instantiate(activity, fragment.getName(), newBundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, finalFragment, null);
        // Runs the replacement at once, not in a later pass, and does not throw if the activity
        // state was already saved; that state may be lost.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onChanged(ScoreMessage item) {
        if (listenerMap == null) {
            listenerMap = new SparseArray<>();
            listenerMap.put(1, new ScoreNoPageHandler(this));
            listenerMap.put(2, new ScoreListPageHandler(this));
            listenerMap.put(3, new ScoreDetailPageHandler(this));
        }

        // A null message goes to the page-type-1 handler, which still receives null. An unmapped
        // type such as 4 finds no handler and the update is dropped.
        Observer<ScoreMessage> observer = listenerMap.get(item != null ? item.pageType : 1);
        if (observer != null) {
            observer.onChanged(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Becomes true only on page type 2 when at least one item has been edited.
        boolean b = false;
        if (scoreViewModel.pageState != null
                && scoreViewModel.pageState.getValue() != null
                && scoreViewModel.pageState.getValue().pageType == 2) {
            List<ScoreItem> list = scoreViewModel.pageState.getValue().items;
            if (list != null) {
                for (ScoreItem item : list) {
                    // An item counts as edited if its score is non-zero or its comment is
                    // non-empty. Score 0 with comment "" is untouched, while score 3 or the
                    // comment "ok" marks it edited.
                    if (item.score != 0 || !TextUtils.isEmpty(item.comment)) {
                        b = true;
                        break;
                    }
                }
            }
        }

        if (b) {
            ChoiceConfig config = ChoiceConfig.create("", "当前有已编辑内容,确定放弃退出?", true, "确定", true, "取消", new ScoreConfirmListener(this));
            // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
            // choose one of the two buttons.
            config.cancelable = false;

            ChoiceDialog dialog = new ChoiceDialog();
            dialog.config = config;
            dialog.showDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Looks only at the night-mode bits of uiMode; UI_MODE_NIGHT_UNDEFINED falls to default
        // and leaves the current scene in place.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:  // Night mode is active, we're using dark theme
                ThemeManager.getInstance().loadScene("blackScence");
                ThemeManager.getInstance().setObscureBgMap(null);
                break;
            case Configuration.UI_MODE_NIGHT_NO:  // Night mode is not active, we're using the light theme
                ThemeManager.getInstance().loadScene("defaultScence");
                ThemeManager.getInstance().setObscureBgMap(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yk_no_score_activity);

        scoreTitleBar = findViewById(R.id.score_title);
        backIcon = findViewById(R.id.layout_back);
        goScoreList = findViewById(R.id.go_score_list);
        titleView = findViewById(R.id.title);
        separatorView = findViewById(R.id.separator);

        // Starts the icon white; applySceneStyle recolors it later for the light scene.
        backIcon.setColorFilter(Color.WHITE);
        backIcon.setOnClickListener(new ScoreBackClickListener(this));
        goScoreList.setOnClickListener(new ScoreGoListClickListener(this));

        // 布局处理
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) scoreTitleBar.getLayoutParams();
        // The title bar is set to the status bar height plus 44 dp. For example, a 72 px status
        // bar and 132 px for 44 dp give a 204 px bar.
        titleBarParams.height = statusBarHeight + CornerUtils.dp2px(44);

        scoreViewModel = PlanetUtils.getViewModel(this).get(ScoreViewModel.class);
        // Registered with the activity as lifecycle owner, so updates arrive only while the
        // activity is started and observation ends on destroy.
        scoreViewModel.pageState.observe(this, this);
        scoreViewModel.initData();

        // 数据加载
        ScoreViewModel.execute(new ScoreLoadTask(scoreViewModel, null));
        scoreViewModel.showIconAnimation.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value triggers the animation. clearAnimation first drops any
                // animation still attached, so a repeated true restarts the entry effect.
                if (aBoolean != null && aBoolean == Boolean.TRUE) {
                    if (goScoreList != null) {
                        goScoreList.clearAnimation();
                        Animation rotateAnimation = AnimationUtils.loadAnimation(NoScoreActivity.this, R.anim.yk_score_icon_entry);
                        rotateAnimation.setInterpolator(new OvershootInterpolator());
                        rotateAnimation.setAnimationListener(new ScoreIconAnimationListener(NoScoreActivity.this));
                        goScoreList.setAnimation(rotateAnimation);
                    }
                }
            }
        });

        //进入场景判断
        if (ThemeManager4.AccountInfo2.getInstance().isDarkMode()) {
            ThemeManager.getInstance().loadScene("blackScence");
        } else {
            ThemeManager.getInstance().loadScene("defaultScence");
        }

        //STAT
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("spm", "a2h09.12962692.scorecenter.list");
        // Reports one page-view event per onCreate, so it repeats whenever the activity is
        // recreated.
        StatsReporter.sendCustomEvent("page_scorecenter", 2201, "page_scorecenter_list", "", "", properties);
    }

    /**
     * In the dark scene the separator is hidden, the bar is made transparent, and the BELOW rule
     * is cleared (anchor 0), so the fragment container can extend under the title bar. The light
     * scene uses themed colors, shows the separator and places the container below the title bar.
     */
    public static void applySceneStyle(NoScoreActivity activity, boolean isDark) {
        View fragmentContainer = activity.findViewById(R.id.fragment_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
        activity.separatorView.setVisibility(isDark ? View.GONE : View.VISIBLE);

        if (isDark) {
            activity.titleView.setTextColor(Color.WHITE);
            activity.goScoreList.setTextColor(Color.WHITE);
            activity.backIcon.setColorFilter(Color.WHITE);
            activity.scoreTitleBar.setBackgroundColor(Color.TRANSPARENT);
            layoutParams.addRule(RelativeLayout.BELOW, 0);
        } else {
            int titleColor = ThemeManager.getInstance().getColor("ykn_whiteNavigationBar");
            int textColor = ThemeManager.getInstance().getColor("ykn_primaryInfo");
            activity.titleView.setTextColor(textColor);
            activity.goScoreList.setTextColor(textColor);
            activity.backIcon.setColorFilter(textColor);
            activity.scoreTitleBar.setBackgroundColor(titleColor);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.score_title);
        }
        // Setting the params again makes the new BELOW rule take effect on the next layout pass.
        fragmentContainer.setLayoutParams(layoutParams);
    }

    // Lets the static accessor reach the default back handling past the override above
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
