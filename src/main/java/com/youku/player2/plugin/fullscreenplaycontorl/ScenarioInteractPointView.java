package com.youku.player2.plugin.fullscreenplaycontorl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.player.cluster.InteractPointDismissListener;

import com.youku.danmaku.interact.dao.QAInteractList;
import com.youku.player2.view.PlayerSeekBar;

import java.util.HashMap;
import java.util.List;

/**
 * The interactive scenario points (questions of the video) over the full-screen seek bar. A
 * tapped point shows a marker popup and a tip with the scenario's time and title.
 */
public class ScenarioInteractPointView extends SeekBarPointView {
    public static final String TAG = "ScenarioInteractPointView";

    /** The scenarios of the video, set by the interaction module. */
    public List<QAInteractList.PosObject> posObjects;
    /** Ids of the tapped scenario and the video, for tracking. */
    public String showId = "";
    public String videoId = "";
    public String tid = "";
    public int pointOffsetX;
    public int popupOffsetY;
    public final PopupWindow pointPopup;
    public final PopupWindow tipPopup;
    public final LinearLayout tipView;
    public final ImageView tipIconView;
    public final TextView tipTimeView;
    public final TextView tipTitleView;

    public ScenarioInteractPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pointOffsetX = pointWidth / 2;
        popupOffsetY = (int) (8 * density);
        ImageView marker = new ImageView(context);
        marker.setImageDrawable(new ColorDrawable(Color.WHITE));
        pointPopup = new PopupWindow(marker, pointWidth, pointWidth);
        pointPopup.setOnDismissListener(new InteractPointDismissListener(this));
        tipView = new LinearLayout(context);
        tipView.setOrientation(LinearLayout.HORIZONTAL);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipIconView = new ImageView(context);
        tipTimeView = new TextView(context);
        tipTimeView.setTextColor(Color.WHITE);
        tipTitleView = new TextView(context);
        tipTitleView.setTextColor(Color.WHITE);
        tipView.addView(tipIconView);
        tipView.addView(tipTimeView);
        tipView.addView(tipTitleView);
        tipPopup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipPopup.setOutsideTouchable(true);
    }

    @Override
    protected long pointTimeMs(Object tag) {
        return tag instanceof QAInteractList.PosObject ? ((QAInteractList.PosObject) tag).mTimePoint * 1000L : -1L;
    }

    /** Updates the points to the seek bar's progress. */
    public void refreshData(PlayerSeekBar seekBar) {
        updateProgress(seekBar);
    }

    /** Tracks a click on a scenario point or tip with the video, show and scenario ids. */
    public static void trackClickEvent(ScenarioInteractPointView view, String name) {
        if (view.plugin == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("vid", view.videoId);
        args.put("showid", view.showId);
        args.put("tid", view.tid);
        view.plugin.trackClickWithIds(view.plugin.getSpm("fullplayer", name), name, args);
    }

    public void hidePopup() {
        if (pointPopup.isShowing()) {
            pointPopup.dismiss();
        }
        if (tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    @Override
    public void hidePoints() {
        hidePopup();
        super.hidePoints();
    }
}
