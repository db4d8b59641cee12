/*
 * A sleep-timer row with four options: off, finish current, 30 minutes and 60 minutes, stored as
 * modes 0 to 3 in the time_closure_mode preference. A click stores the mode, posts it on the
 * player's event bus and redraws. updateOnTick receives the remaining time and shows it as a
 * countdown on the 30- or 60-minute text, then calls refreshSelection. refreshSelection rereads
 * the stored mode on every call and marks the matching option as selected.
 */
package com.youku.localplayer.plugin.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.vip.center.TimeFormatter;
import app.log3.Logger2;
import app.core.localplayer.plugin.more.TimeCloseHolder;
import app.player.util3.PlayerUtils;
import app.util3.PlayerPreferences;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;

/**
 * 定时关闭
 */
public class TimeCloseSettingView extends LinearLayout {

    /**
     * The four option texts, found in onFinishInflate. They are null until then, and the update
     * methods check for that before drawing.
     */
    public TextView disableText = null;
    public TextView finishCurrText = null;

    public TextView text30 = null;
    public TextView text60 = null;

    public interface TimeCloseSettingListener {
    }

    /**
     * Set through setOnSettingClickedListener. A click stores and posts a mode only when this
     * listener is set and its MoreView has a presenter.
     */
    public TimeCloseSettingListener settingClickedListener;

    public TimeCloseSettingView(Context context) {
        super(context);
    }

    public TimeCloseSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCloseSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the remaining time. A value of zero or below shows the plain labels instead of a
     * countdown.
     */
    public void updateOnTick(long remainTime) {
        // Checks only text30, standing for all four texts because they are found together.
        if (text30 == null) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("YkPlugin2-TimeCloseSettingView", "updateOnTick error,  view == null");
            }
            return;
        }
        // 0: 不开启, 1: 播完当前, 2: 30分钟, 3: 60分钟
        int currentMode = getCurrMode();
        // In modes 1 and 2 the countdown goes on the 30-minute text, and in mode 3 on the
        // 60-minute text. For example, mode 3 with a positive remainTime shows the formatted time
        // on the 60-minute text and restores the plain 30-minute label.
        switch (currentMode) {
            case 0:
                this.text30.setText(getContext().getResources().getString(R.string.time_closure_30));
                this.text60.setText(getContext().getResources().getString(R.string.time_closure_60));
                break;
            case 1:
                String finishCurrText = remainTime > 0 ? TimeFormatter.format(remainTime) : getContext().getResources().getString(R.string.time_closure_30);
                this.text30.setText(finishCurrText);
                this.text60.setText(getContext().getResources().getString(R.string.time_closure_60));
                break;
            case 2:
                String text30 = remainTime > 0 ? TimeFormatter.format(remainTime) : getContext().getResources().getString(R.string.time_closure_30);
                this.text30.setText(text30);
                this.text60.setText(getContext().getResources().getString(R.string.time_closure_60));
                break;
            case 3:
                String text60 = remainTime > 0 ? TimeFormatter.format(remainTime) : getContext().getResources().getString(R.string.time_closure_60);
                this.text30.setText(getContext().getResources().getString(R.string.time_closure_30));
                this.text60.setText(text60);
                break;
            default:
                break;
        }

        // refreshSelection rereads the mode and, in modes 0 and 1, rewrites both texts itself.
        refreshSelection(remainTime);
    }

    private int getCurrMode() {
        return PlayerPreferences.getInt("time_closure_mode", 0);
    }

    /**
     * Marks the option that matches the stored mode. remainTime is only used in mode 1, and the
     * click handler passes -1 to mean no countdown.
     */
    public final void refreshSelection(long remainTime) {
        if (disableText == null) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("YkPlugin2-TimeCloseSettingView", "update time close view error, view has not initialed");
            }
            return;
        }
        int currentMode = getCurrMode();

        switch (currentMode) {
            case 0:
            case 1:
                // Modes 0 and 1 restore the 60-minute label, and also the 30-minute label unless
                // mode 1 has a countdown. Modes 2 and 3 keep whatever updateOnTick wrote.
                if (currentMode == 1 && remainTime > 0) {
                    String finishCurrText = TimeFormatter.format(remainTime);
                    this.text30.setText(finishCurrText);
                } else {
                    this.text30.setText(getContext().getResources().getString(R.string.time_closure_30));
                }
                this.text60.setText(getContext().getResources().getString(R.string.time_closure_60));
                break;
            case 2:
            case 3:
                break;
            // An unknown stored mode is logged when debug logging is on and leaves every option's
            // selection unchanged.
            default:
                if (Logger2.debugEnabled) {
                    Logger2.logErrorWithTag("YkPlugin2-TimeCloseSettingView", MiscUtils.concat("unsupported time close mode:", currentMode));
                }
                return;
        }

        disableText.setSelected(currentMode == 0);
        // In mode 1 with time left, the 30-minute text carries the countdown and is marked instead
        // of finish current. For example, mode 1 with remainTime 0 selects finish current, while
        // mode 1 with a positive remainTime selects the 30-minute text.
        if (currentMode == 1 && remainTime > 0) {
            finishCurrText.setSelected(false);
            text30.setSelected(true);
        } else {
            finishCurrText.setSelected(currentMode == 1);
            text30.setSelected(currentMode == 2);
        }
        text60.setSelected(currentMode == 3);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        disableText = (TextView) findViewById(R.id.item_time_close_disable_txt);
        finishCurrText = (TextView) findViewById(R.id.item_time_close_finish_curr_txt);
        text30 = (TextView) findViewById(R.id.item_time_close_30_txt);
        text60 = (TextView) findViewById(R.id.item_time_close_60_txt);

        // All four options share one click handler, which tells them apart by view id.
        disableText.setOnClickListener(modeClickListener);
        finishCurrText.setOnClickListener(modeClickListener);
        text30.setOnClickListener(modeClickListener);
        text60.setOnClickListener(modeClickListener);

        PlayerUtils.bindSpm(disableText, "fullplayer.dsgb_close");
        PlayerUtils.bindSpm(finishCurrText, "fullplayer.dsgb_bwdq");
        PlayerUtils.bindSpm(text30, "fullplayer.dsgb_30min");
        PlayerUtils.bindSpm(text60, "fullplayer.dsgb_60min");

        final TextView titleView = findViewById(R.id.item_time_close_title);
        ViewUtils.applyGroupStyle(titleView, disableText, finishCurrText, text30, text60);

        // Descriptions are the title plus the option's text, or the title plus a fixed minute
        // wording for the timed options. They are set once, and only if accessibility is on at
        // inflation.
        boolean isOpen = DeviceUtils.isAccessibilityEnabled();
        if (isOpen) {
            String title = titleView.getText().toString();
            disableText.setContentDescription(MiscUtils.newBuilder(title).append(disableText.getText()).toString());
            finishCurrText.setContentDescription(MiscUtils.newBuilder(title).append(finishCurrText.getText()).toString());
            text30.setContentDescription(title + "30分钟");
            text60.setContentDescription(title + "60分钟");
        }

    }

    public View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps the view id to a mode from 0 to 3. An unknown id stays -1, and the click does
            // nothing.
            int mode = -1;
            int id = v.getId();
            if (id == R.id.item_time_close_disable_txt) {
                mode = 0;
            } else if (id == R.id.item_time_close_finish_curr_txt) {
                mode = 1;
            } else if (id == R.id.item_time_close_30_txt) {
                mode = 2;
            } else if (id == R.id.item_time_close_60_txt) {
                mode = 3;
            }

            if (mode != -1) {
                if (settingClickedListener != null) {
                    // The listener is used as a TimeCloseHolder to reach its MoreView's presenter.
                    // Without a listener or a presenter, the preference is not written and no
                    // event is posted.
                    AbsPlugin presenter = ((TimeCloseHolder) settingClickedListener).moreView.presenter;
                    if (presenter != null) {
                        PlayerPreferences.putInt("time_closure_mode", mode);
                        Event event = new Event("kubus://zenlaFen/request/request_change_time_closure_mode");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("value", mode);
                        event.data = map;
                        presenter.mPlayerContext.getEventBus().postSticky(event);
                    }
                }
                // Redraws from the stored mode with -1, meaning no countdown. If no preference was
                // written above, the previously stored option stays marked.
                refreshSelection(-1);
            }
        }
    };

    public void setOnSettingClickedListener(TimeCloseSettingListener settingClickedListener) {
        this.settingClickedListener = settingClickedListener;
    }
}
