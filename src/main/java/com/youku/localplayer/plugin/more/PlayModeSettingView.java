/*
 * A two-choice row for the play mode: continuous play or single-episode loop. After inflation both
 * choices share one click handler. The handler ignores a tap on the choice already selected,
 * reports 0 or 1 through the listener, and then marks only the tapped choice as selected.
 */
package com.youku.localplayer.plugin.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.device.api.util.DeviceUtils;
import app.core.localplayer.plugin.more.PlayModeCallback;
import app.player.util3.PlayerUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

/**
 * 播放方式
 */

public class PlayModeSettingView extends LinearLayout {
    public View orderView;
    public View loopView;

    public PlayModeSelectedListener modeListener;

    public interface PlayModeSelectedListener {
    }

    public int selectedIndex = 0;

    public PlayModeSettingView(Context context) {
        this(context, null);
    }

    public PlayModeSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PlayModeSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        orderView = findViewById(R.id.item_play_order);
        loopView = findViewById(R.id.item_play_loop);

        orderView.setOnClickListener(modeClickListener);
        // Each choice is bound to its own spm string.
        PlayerUtils.bindSpm(orderView, "fullplayer.playstyle_all");


        loopView.setOnClickListener(modeClickListener);
        PlayerUtils.bindSpm(loopView, "fullplayer.playstyle_one");


        final View playTitle = findViewById(R.id.item_play_title);
        ViewUtils.applyGroupStyle(playTitle, orderView, loopView);
        // Screen-reader descriptions are set only if accessibility is on at inflation time.
        boolean isOpen = DeviceUtils.isAccessibilityEnabled();
        if (isOpen) {
            orderView.setContentDescription("播放方式：连续播放");
            loopView.setContentDescription("播放方式：单集循环");
        }
    }

    public OnClickListener modeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the choice that is already selected returns at once, so the listener only
            // hears changes.
            if (v == null || v.isSelected()) {
                return;
            }

            int id = v.getId();

            // The listener is used as a PlayModeCallback. With no listener, the selection still
            // moves.
            if (modeListener != null) {
                // 0: 连续播放, 1: 单集循环
                if (R.id.item_play_order == id) {
                    ((PlayModeCallback) modeListener).onSelected(0);

                } else if (R.id.item_play_loop == id) {
                    ((PlayModeCallback) modeListener).onSelected(1);

                }
            }

            // Selection moves even for an unknown id. In that case both choices end up unselected.
            if (orderView != null) {
                orderView.setSelected(R.id.item_play_order == id);
            }

            if (loopView != null) {
                loopView.setSelected(R.id.item_play_loop == id);
            }
        }
    };

    public void setPlayModeSelectedListener(PlayModeSelectedListener listener) {
        this.modeListener = listener;
    }
}
