/*
 * Controls the right-hand half panel of the multi-screen view. showRightHalf binds the header,
 * asks the listener to play the slide-in and replaces the container's content with the given
 * fragment. hideRightHalf removes that fragment, resets the state and plays the slide-out plus a
 * fade-in of the view pager. The openType string records what is shown and decides how hiding
 * proceeds. The listener, when set, must be a MultiScreenExpFragment, since both methods cast it.
 */
package multiscreen.halfview;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.debug.api.config.DebugConfig;
import app.player.util.PlayerHelper;
import app.player.util2.FadeUtils;
import multiscreen.exp.ui.FragmentAnimationListener;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpFragment;

public class HalfViewController {

    public final FrameLayout container;
    public final TextView titleView;
    public final ImageView backButton;

    public final FragmentManager fragmentManager;

    public Fragment halfFragment;
    /**
     * One of open_type_unknown (nothing shown), open_type_view or open_type_fragment;
     * hideRightHalf returns early on unknown, so a second hide does nothing.
     */
    public String openType = "open_type_unknown";

    public HalfViewListener listener;

    public HalfViewController(View parent, FragmentManager fm) {
        this.fragmentManager = fm;

        container = (FrameLayout) parent.findViewById(R.id.layout_multi_screen_half_container);
        titleView = (TextView) parent.findViewById(R.id.text_multi_screen_half_back);
        backButton = (ImageView) parent.findViewById(R.id.img_multi_screen_half_back);

        // An empty click listener makes this view clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        parent.findViewById(R.id.view_multi_screen_intercept_click_event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //================================================================================================================
    //==========================================打开关闭右侧半屏===========================================
    //================================================================================================================
    public void showRightHalf(String title, Fragment fragment, Bundle args) {
        bindHeader(title);
        //播放滑入动画

        HalfViewListener listener = this.listener;
        if (listener != null) {
            ((MultiScreenExpFragment) listener).playSlideInAnimation();
        }

        try {
            // Set before the transaction so that, if the fragment or manager is null, the state
            // stays open_type_view and hiding falls back to clearing the container's views.
            openType = "open_type_view";
            halfFragment = fragment;
            if (halfFragment != null && fragmentManager != null) {
                // Arguments already on the fragment are copied into args, so on a shared key the
                // fragment's own value wins, and the merged bundle replaces them.
                if (args != null) {
                    if (halfFragment.getArguments() != null) {
                        args.putAll(halfFragment.getArguments());
                    }
                    fragment.setArguments(args);
                }
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.replace(container.getId(), halfFragment, null);
                // Allowing state loss keeps the commit from throwing after the host has saved its
                // state, at the cost that the change may be dropped.
                trans.commitAllowingStateLoss();
                openType = "open_type_fragment";
                PlayerHelper.logMultiScreenTag("同屏消费-展示右侧半屏");
            }

        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏半屏
     */
    public void hideRightHalf() {
        //半屏不可见 返回
        if (openType.equals("open_type_unknown")) {
            return;
        }
        //隐藏半屏
        if (openType.equals("open_type_view")) {
            container.removeAllViews();
        } else if (openType.equals("open_type_fragment")) {
            try {
                if (halfFragment != null && fragmentManager != null) {
                    FragmentTransaction trans = fragmentManager.beginTransaction();
                    trans.remove(halfFragment);
                    trans.commitAllowingStateLoss();
                    // Runs the removal at once, so the fragment is gone before the reference is
                    // cleared.
                    fragmentManager.executePendingTransactions();
                    halfFragment = null;
                    PlayerHelper.logMultiScreenTag("同屏消费-隐藏右侧半屏");
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug())
                    e.printStackTrace();
            }
        }

        // The reset happens even when removal failed, so the next showRightHalf starts from a
        // closed state.
        openType = "open_type_unknown";
        HalfViewListener listener = this.listener;
        if (listener != null) {
            if (((MultiScreenExpFragment) listener).halfLayout != null) {
                Animation slideRightOutAnim = AnimationUtils.loadAnimation(
                        ((MultiScreenExpFragment) listener).halfLayout.getContext(), R.anim.multi_screen_right_half_slide_right_out);
                slideRightOutAnim.setAnimationListener(
                        new FragmentAnimationListener((MultiScreenExpFragment) listener));
                ((MultiScreenExpFragment) listener).halfLayout.setAnimation(slideRightOutAnim);
            }

            //viewPager 淡入动画
            FadeUtils.fadeIn(((MultiScreenExpFragment) listener).viewPagerContainer);
        }
    }

    //================================================================================================================
    //==========================================展示右侧半屏弹层===========================================
    //================================================================================================================
    public final void bindHeader(String title) {
        // Without a title view, the back button gets no click handler either.
        if (titleView == null) {
            return;
        }
        PlayerHelper.logMultiScreenTag("同屏消费-打开右侧半屏，title：" + title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRightHalf();
            }
        });
        titleView.setText(title);
        // Tapping the title does whatever the back button does, so either one closes the panel;
        // each call replaces these handlers rather than adding more.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.performClick();
            }
        });

    }
}
