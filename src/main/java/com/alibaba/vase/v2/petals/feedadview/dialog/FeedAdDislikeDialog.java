/*
 * Bottom-sheet dialog for an ad's dislike menu. onCreate inflates the layout, docks the window
 * full-width at the screen bottom, and wires the dislike button, a debug button and the key
 * handling to helper listeners that each receive this dialog. show starts a slide-up animation on
 * the decor view before the base show call.
 */
package com.alibaba.vase.v2.petals.feedadview.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.feedback.EaseInOutCubicInterpolator;
import app.base.stats.ad.internal.helper.AdStatsReporter;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import feed.ad.dislike.DislikeClickListener;
import feed.ad.dislike.DislikeKeyListener;
import feed.ad.dislike.EmptyClickListener;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.feed2.content.BaseFeedDialog;

public class FeedAdDislikeDialog extends BaseFeedDialog {
    public static final int DISLIKE_FLAG = 0;
    public DislikeListener dislikeListener;
    public ComponentItem itemData;
    public ModuleComponent adHolder;
    public Context context;

    public interface DislikeListener {
        void onDislike();
    }

    public FeedAdDislikeDialog(Context context) {
        super(context, R.style.MoreDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this.context, R.layout.yk_feed_discover_card_ad_more_dialog_layout_v2, null);
        setContentView(rootView);
        // The root view is made focusable in touch mode so it can receive key events for the key
        // listener.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new DislikeKeyListener(this));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, giving full screen width and a height
            // fitted to the content.
            lp.width = -1;
            lp.height = -2;
            lp.windowAnimations = R.style.AnimBottom;
            window.setAttributes(lp);
        }
        rootView.findViewById(R.id.btn_dislike).setOnClickListener(new DislikeClickListener(this));
        View btn = rootView.findViewById(R.id.btn_debug);
        // The debug button is GONE (8) unless ad stats debug mode is on, in which case it is
        // VISIBLE (0).
        DebugModule.setViewVisibility(!AdStatsReporter.isDebugMode() ? 8 : 0, btn);
        btn.setOnClickListener(new EmptyClickListener(this));
    }

    @Override
    public void show() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
            if (getWindow() != null) {
                // Example: on a 2400 px tall screen the decor view starts 2400 px down and moves
                // to 0 over 700 ms with an ease-in-out curve. Without a window manager or window,
                // the dialog simply appears.
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(getWindow().getDecorView(), "translationY", dm.heightPixels, 0.0f);
                mObjectAnimator.setDuration(700L);
                mObjectAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                mObjectAnimator.start();
            }
        }
        super.show();
    }
}
