package com.youku.player2.plugin.fullscreenplaycontorl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.player.data.VideoUrlInfo;
import app.player2.Player;

import com.youku.player2.view.PlayerSeekBar;

import java.util.Map;

/**
 * A row of points over the full-screen seek bar, one child view per point placed at its time.
 * A point the play position has passed is shown selected.
 */
public abstract class SeekBarPointView extends RelativeLayout {
    public FullPlayerControllerPlugin plugin;
    public Player player;
    /** Width of a point and how far it is shifted left to centre it on its time. */
    public int pointWidth;
    public int pointOffset;
    /** Track length in point widths: points closer than one width overlap. */
    public int nearPointMultiple;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SeekBarPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointWidth = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
        pointOffset = pointWidth / 2;
    }

    /** The time (ms) of the point a child view stands for (its tag), or -1. */
    protected abstract long pointTimeMs(Object tag);

    /** Puts the video's ids into the tracking properties of a point. */
    public static void fillTrackParams(Map<String, String> properties, VideoUrlInfo urlInfo) {
        if (urlInfo == null) {
            return;
        }
        properties.put("vid", urlInfo.getVid() == null ? "" : urlInfo.getVid());
        properties.put("showid", urlInfo.getShowId() == null ? "" : urlInfo.getShowId());
    }

    public int getPointSize() {
        return getChildCount();
    }

    public void hidePoints() {
        setVisibility(View.GONE);
    }

    /** Shows the points and selects those at or before the seek bar's progress. */
    public void updateProgress(PlayerSeekBar seekBar) {
        int progress = seekBar.getProgress();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            long time = pointTimeMs(child.getTag());
            child.setSelected(time >= 0 && time <= progress);
        }
        setVisibility(getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
