package com.youku.player2.plugin.fullscreenplaycontorl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.player.data.VideoUrlInfo;
import app.player.cluster.HotPointClickListener;
import app.player.helpers.PlayerUtils2;

import com.hihonor.youku.video.R;
import com.youku.player.goplay.Point;
import com.youku.player2.view.PlayerSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The highlight (hot) points of the video over the full-screen seek bar; tapping one seeks to it.
 */
public class HotPointView extends SeekBarPointView {
    public static final String TAG = "HotPointView";

    public final List<Point> points = new ArrayList<>();

    public HotPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected long pointTimeMs(Object tag) {
        if (tag instanceof Point) {
            Point point = (Point) tag;
            return point.time instanceof Number ? ((Number) point.time).longValue() : (long) point.start;
        }
        return -1L;
    }

    /** Lays the video's points out over the seek bar and marks the passed ones. */
    public void refreshData(PlayerSeekBar seekBar) {
        removeAllViews();
        points.clear();
        VideoUrlInfo urlInfo = plugin == null ? null : PlayerUtils2.getVideoUrlInfo(plugin.getPlayerContext());
        int max = seekBar.getMax();
        if (urlInfo == null || max <= 0) {
            hidePoints();
            return;
        }
        points.addAll(urlInfo.getPoints());
        int trackLength = (int) seekBar.getTrackLength();
        for (Point point : points) {
            long time = pointTimeMs(point);
            if (time < 0 || time > max) {
                continue;
            }
            ImageView pointView = new ImageView(getContext());
            pointView.setTag(point);
            pointView.setImageResource(R.drawable.hotpoint_popup_triangle);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pointWidth, pointWidth);
            params.leftMargin = (int) (trackLength * 1.0f * time / max + seekBar.getTrackPadding()) - pointOffset;
            pointView.setOnClickListener(new HotPointClickListener(this, point));
            addView(pointView, params);
        }
        updateProgress(seekBar);
    }

    /** Hides the points after a tap took the player to one. */
    public void dismiss() {
        hidePoints();
    }
}
