/*
 * Settings panel for a timed-close feature with four text options, whose chosen option is kept as
 * an int under the preference key time_closure_mode. onFinishInflate finds the four options,
 * attaches one shared click listener and, when accessibility is on, builds spoken descriptions
 * from the title. A click stores the chosen mode, posts it as a sticky event on the plugin's event
 * bus and redraws with no remaining time. updateOnTick takes a remaining time in milliseconds,
 * writes it into the option of the active mode, then calls updateView. updateView sets option
 * texts for modes 0 and 1 and the selected state of all four options.
 */
package com.youku.player2.plugin.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.vip.center.TimeFormatter;
import app.log3.Logger2;
import app.core.player.plugin.more.TimeCloseSettingClickHandler;
import app.player.util3.PlayerUtils;
import app.util3.PlayerPreferences;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;

public class TimeCloseSettingView extends LinearLayout {

    /**
     * Each option view is null until onFinishInflate runs; updateOnTick and updateView test for
     * null and return early in that case.
     */
    public TextView disableText = null;
    public TextView finishCurrText = null;
    public TextView min30Text = null;
    public TextView min60Text = null;

    /**
     * Only the click handler reads this: a non-null listener is its route to the plugin, and with
     * none set a click neither stores nor posts the mode.
     */
    public OnSettingClickedListener settingClickedListener;

    public TimeCloseSettingView(Context context) {
        super(context);
    }

    public TimeCloseSettingView(Context context, AttributeSet set) {
        super(context, set);
    }

    public TimeCloseSettingView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.disableText = (TextView) this.findViewById(R.id.item_time_close_disable_txt);
        this.finishCurrText = (TextView) this.findViewById(R.id.item_time_close_finish_curr_txt);
        this.min30Text = (TextView) this.findViewById(R.id.item_time_close_30_txt);
        this.min60Text = (TextView) this.findViewById(R.id.item_time_close_60_txt);
        this.disableText.setOnClickListener(this.clickListener);
        this.finishCurrText.setOnClickListener(this.clickListener);
        this.min30Text.setOnClickListener(this.clickListener);
        this.min60Text.setOnClickListener(this.clickListener);
        PlayerUtils.setViewAutoTestTag(this.disableText, "fullplayer.dsgb_close");
        PlayerUtils.setViewAutoTestTag(this.finishCurrText, "fullplayer.dsgb_bwdq");
        PlayerUtils.setViewAutoTestTag(this.min30Text, "fullplayer.dsgb_30min");
        PlayerUtils.setViewAutoTestTag(this.min60Text, "fullplayer.dsgb_60min");

        // The title text is put in front of each accessibility description, so the section name is
        // heard before the option.
        TextView title = findViewById(R.id.item_time_close_title);
        ViewUtils.applyTextStyle(title, disableText, finishCurrText, min30Text, min60Text);
        if (DeviceUtils.isAccessibilityEnabled()){
            String titleText = title.getText().toString();
            disableText.setContentDescription(new StringBuilder(titleText).append(disableText.getText()).toString());
            finishCurrText.setContentDescription(new StringBuilder(titleText).append(finishCurrText.getText()).toString());
            // The two timed options get fixed duration suffixes, and all descriptions are set once
            // here, so they do not follow later text changes made by updateOnTick.
            min30Text.setContentDescription(titleText + "30分钟");
            min60Text.setContentDescription(titleText + "60分钟");
        }
    }

    /**
     * When nothing is stored this returns 0, which updateView shows as the disabled option
     * selected.
     */
    private int getCurrMode() {
        return PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
    }

    /**
     * A remaining time of 0 or less makes every branch fall back to the fixed duration label. For
     * example, mode 3 with 90000 ms puts the formatted time in min60Text and the plain 30-minute
     * label in min30Text.
     */
    public void updateOnTick(long currMillis) {
        if (null == min30Text) {
            if (Logger2.debugEnabled)
                Logger2.logErrorWithTag("YkPlugin2-TimeCloseSettingView", "updateOnTick error,  view == null");
            return;
        }
        int mode = getCurrMode();
        switch (mode) {
            case 0: {
                this.min30Text.setText(this.getContext().getResources().getString(R.string.time_closure_30));
                this.min60Text.setText(this.getContext().getResources().getString(R.string.time_closure_60));
                break;
            }
            // Mode 1 also puts its countdown in min30Text; updateView then makes the same choice
            // again for mode 1, so the result does not change.
            case 1: {
                String text = currMillis > 0 ? TimeFormatter.formatTime(currMillis) : this.getContext().getResources().getString(R.string.time_closure_30);
                this.min30Text.setText(text);
                this.min60Text.setText(this.getContext().getResources().getString(R.string.time_closure_60));
                break;
            }
            case 2: {
                String text = currMillis > 0 ? TimeFormatter.formatTime(currMillis) : this.getContext().getResources().getString(R.string.time_closure_30);
                this.min30Text.setText(text);
                this.min60Text.setText(this.getContext().getResources().getString(R.string.time_closure_60));
                break;
            }
            case 3: {
                String text = currMillis > 0 ? TimeFormatter.formatTime(currMillis) : this.getContext().getResources().getString(R.string.time_closure_60);
                this.min30Text.setText(this.getContext().getResources().getString(R.string.time_closure_30));
                this.min60Text.setText(text);
                break;
            }
        }
        // For modes 2 and 3, updateView keeps the texts set above and only refreshes selection. An
        // unknown mode sets no text here, and updateView logs and returns.
        updateView(currMillis);
    }

    /**
     * Passing -1, as the click handler does, clears any countdown shown for mode 1.
     */
    public final void updateView(long currMillis) {
        if (null == disableText) {
            if (Logger2.debugEnabled)
                Logger2.logErrorWithTag("YkPlugin2-TimeCloseSettingView", "update time close view error, view has not initialed");
            return;
        }
        int mode = getCurrMode();
        switch (mode) {
            case 0:
            case 1: {
                // For example, mode 1 with 120000 ms shows the formatted time in the 30-minute
                // option; any other case restores the fixed label.
                if (mode == 1 && currMillis > 0) {
                    this.min30Text.setText(TimeFormatter.formatTime(currMillis));
                } else {
                    this.min30Text.setText(this.getContext().getResources().getString(R.string.time_closure_30));
                }
                this.min60Text.setText(this.getContext().getResources().getString(R.string.time_closure_60));
                break;
            }
            case 2:
            case 3: {
                // Texts for modes 2 and 3 stay as updateOnTick last set them, so a click into one
                // of these modes keeps the text already showing.
                break;
            }
            default: {
                if (Logger2.debugEnabled)
                    Logger2.logErrorWithTag("YkPlugin2-TimeCloseSettingView", "unsupported time close mode:" + mode);
                return;
            }
        }
        this.disableText.setSelected(mode == 0);
        // With mode 1 and time left, the highlight moves to the 30-minute option where the
        // countdown is shown. With -1, the after-current-video option stays selected.
        if (mode == 1 && currMillis > 0) {
            this.finishCurrText.setSelected(false);
            this.min30Text.setSelected(true);
        } else {
            this.finishCurrText.setSelected(mode == 1);
            this.min30Text.setSelected(mode == 2);
        }

        this.min60Text.setSelected(mode == 3);
    }

    /**
     * The view id decides the mode; an id outside the four leaves mode null, and nothing happens.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 0: disabled, 1: after current video, 2: 30 minutes, 3: 60 minutes
            Integer mode = null;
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

            if (null != mode) {
                int modeValue = mode;
                OnSettingClickedListener listener = settingClickedListener;
                if (null != listener) {
                    AbsPlugin plugin = ((TimeCloseSettingClickHandler) listener).host.plugin;
                    if (null != plugin) {
                        // The mode is stored only when a plugin is reachable. updateView below
                        // reads the stored value, so without a plugin the display stays on the
                        // previous mode.
                        PlayerPreferences.putInt("time_closure_mode", modeValue);
                        Event event = new Event("kubus://zenlaFen/request/request_change_time_closure_mode");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("value", modeValue);
                        event.data = map;
                        plugin.mPlayerContext.getEventBus().postSticky(event);
                    }
                }
                updateView(-1L);
            }
        }
    };

    public void setOnSettingClickedListener(OnSettingClickedListener listener) {
        this.settingClickedListener = listener;
    }

    /**
     * This interface has no methods; the click handler casts its instance to
     * TimeCloseSettingClickHandler to reach the plugin.
     */
    public static interface OnSettingClickedListener {

    }

}
