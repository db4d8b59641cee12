/*
 * Two mutually exclusive play-mode items, continuous play and single-episode loop, sharing one
 * click listener. After inflation each item gets an automated-test tag and accessibility setup.
 * Tapping the item that is not already selected reports its mode code to the listener and moves
 * the selection to it. Tapping the selected item does nothing.
 */
package com.youku.player2.plugin.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.player.util3.PlayerUtils;
import app.player.more2.PlayModeListener;
import app.core.device.api.util.DeviceUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

public class PlayModeSettingView extends LinearLayout {

    public View orderView;
    public View loopView;
    //默认播放模式为顺序播放
    public int playMode = 0;
    public OnPlayModeSelectedListener playModeListener;

    public PlayModeSettingView(Context context) {
        // Chains to the three-argument constructor with -1 as the style attribute.
        this(context, null);
    }

    public PlayModeSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PlayModeSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        orderView = findViewById(R.id.item_play_order);
        loopView = findViewById(R.id.item_play_loop);

        orderView.setOnClickListener(clickListener);
        PlayerUtils.setViewAutoTestTag(orderView, "fullplayer.playstyle_all");

        loopView.setOnClickListener(clickListener);
        PlayerUtils.setViewAutoTestTag(loopView, "fullplayer.playstyle_one");

        ViewUtils.setAccessibleViews(findViewById(R.id.item_play_title), orderView, loopView);
        // Spoken labels are set only if accessibility is on at inflation time; enabling it later
        // leaves them unset.
        if (DeviceUtils.isAccessibilityEnabled()) {
            orderView.setContentDescription("播放方式：连续播放");
            loopView.setContentDescription("播放方式：单集循环");
        }
    }

    public void setPlayModeSelectedListener(OnPlayModeSelectedListener l) {
        this.playModeListener = l;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Skipping an already selected item prevents repeated callbacks for the mode that is
            // already in effect.
            if (v != null && !v.isSelected()) {
                final int id = v.getId();
                if (null != playModeListener) {
                    // 0: 顺序播放, 1: 单集循环
                    if (R.id.item_play_order == id) {
                        ((PlayModeListener) playModeListener).onPlayModeSelected(0);
                    } else if (R.id.item_play_loop == id) {
                        ((PlayModeListener) playModeListener).onPlayModeSelected(1);
                    }
                }

                // Selection moves whether or not a listener is attached, so the view always shows
                // the last tapped item.
                if (null != orderView) {
                    orderView.setSelected(R.id.item_play_order == id);
                }

                if (null != loopView) {
                    loopView.setSelected(R.id.item_play_loop == id);
                }
            }
        }
    };


    public interface OnPlayModeSelectedListener {

    }
}
