package com.youku.vip.tips;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import c.q0.x6.tips.TipsAttachTask;
import c.q0.x6.tips.TipsClickListener;
import c.q0.x6.tips.TipsLayoutListener;
import c.q0.x6.tips.TipsPrefs;
import c.q0.x6.tips.TipsStartTask;
import c.q0.x6.tips.TipsTimer;

/**
 * A tips bar at the bottom of an activity's content, with an arrow pointing at an anchor x. It is
 * attached to the content frame, measured once to place and tint the arrow, then slid in and
 * dismissed after the builder's seconds (or on click when autoDismiss is set).
 */
public class BottomTips {

    public Builder builder;
    public View tipsView;
    public View bodyView;
    public ImageView arrowView;
    public ViewGroup.LayoutParams layoutParams;

    public BottomTips(Builder builder, View tipsView, View bodyView, ImageView arrowView) {
        this.builder = builder;
        this.tipsView = tipsView;
        this.bodyView = bodyView;
        this.arrowView = arrowView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = builder != null ? builder.bottomOffset : 0;
        this.layoutParams = params;
    }

    /**
     * Attaches the tips to the activity; once laid out the arrow is placed and the show starts.
     */
    public void show() {
        if (builder == null || builder.activity == null || tipsView == null) {
            return;
        }
        tipsView.setOnClickListener(new TipsClickListener(this));
        tipsView.getViewTreeObserver().addOnGlobalLayoutListener(
                new TipsLayoutListener(this, new TipsStartTask(builder, this)));
        builder.activity.runOnUiThread(new TipsAttachTask(this));
    }

    /**
     * The tips are shown at most once per period of the builder's date format (once a day with
     * the default format): the last show time is stored under prefKey.
     */
    public boolean canShow() {
        if (builder == null || builder.prefKey == null) {
            return true;
        }
        SharedPreferences prefs = TipsPrefs.TipsPrefsHolder.instance.prefs;
        if (prefs == null) {
            return true;
        }
        String shownAt = prefs.getString(builder.prefKey, null);
        return shownAt == null || !shownAt.equals(builder.dateFormat.format(new Date()));
    }

    public void dismiss() {
        if (builder != null && builder.timer != null) {
            // with no state the ticker stops itself on its next tick
            builder.timer.state = null;
        }
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
            if (tipsView.getParent() != null) {
                ((ViewGroup) tipsView.getParent()).removeView(tipsView);
            }
        }
    }

    public static class Builder {
        public Activity activity;
        public View.OnClickListener clickListener;
        public boolean autoDismiss = true;
        public boolean checkShowLimit = true;
        public int anchorX;
        public int arrowMargin;
        public int arrowEdgeMargin;
        public int startColor;
        public int endColor;
        public ArgbEvaluator colorEvaluator = new ArgbEvaluator();
        public int bottomOffset;
        public long animDuration = 300;
        public int showSeconds = 5;
        public TipsTimer timer = new TipsTimer();
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        public String prefKey;

        public enum Tab {
            TAB_3
        }
    }
}
