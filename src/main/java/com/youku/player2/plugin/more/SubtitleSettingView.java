/*
 * Four subtitle-size choices (off, small, standard and large) whose highlight mirrors the
 * "external_subtitles_mode" preference. After inflation the items share one click listener, get
 * accessibility setup, and are highlighted from the stored mode. A tap maps the item to a mode
 * code. When a listener is attached and its owner has a plugin, the plugin applies that size and
 * logs a click under a matching tracking name. The highlight is then redrawn from the preference
 * rather than from the tap.
 */
package com.youku.player2.plugin.more;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.player.subtitle.ChangeLanguagePlugin;
import app.core.player.plugin.subtitle.SubtitleSettingController.SettingClickListener;
import app.util3.PlayerPreferences;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SubtitleSettingView extends RelativeLayout {

    public TextView disableText = null;
    public TextView smallText = null;
    public TextView normalText = null;
    public TextView largeText = null;

    public OnSettingClickedListener settingListener = null;

    public SubtitleSettingView(Context context) {
        super(context);
    }

    public SubtitleSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        disableText = (TextView) this.findViewById(R.id.item_external_subtitle_disable_txt);
        smallText = (TextView) this.findViewById(R.id.item_external_subtitle_small_txt);
        normalText = (TextView) this.findViewById(R.id.item_external_subtitle_normal_txt);
        largeText = (TextView) findViewById(R.id.item_external_subtitle_large_txt);
        disableText.setOnClickListener(clickListener);
        smallText.setOnClickListener(clickListener);
        normalText.setOnClickListener(clickListener);
        largeText.setOnClickListener(clickListener);
        updateSelectedState();

        ViewUtils.setAccessibleView(this.findViewById(R.id.item_subtitle_setting_txt_container));
        ViewUtils.setAccessibleViews(disableText, smallText, normalText, largeText);
    }

    public void setOnSettingClickedListener(OnSettingClickedListener l) {
        this.settingListener = l;
    }

    private int getCurrMode() {
        // 2, the standard size, is assumed when nothing has been stored.
        return PlayerPreferences.getIntWithDefault("external_subtitles_mode", 2);
    }

    public void updateSelectedState() {
        // Before inflation the views are null; the call logs this when debug logging is on and
        // returns without touching anything.
        if (null == disableText) {
            if (Logger2.debugEnabled) {
                Logger2.logError("YkPlugin2-SubtitleSettingView", "update child view error,  view has not initialed");
            }
            return;
        }
        int mode = getCurrMode();
        // 0: 关闭, 1: 小, 2: 标准, 4: 大
        switch (mode) {
            case 2:
            case 0:
            case 1:
            case 4:
                Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
                Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);

                // Each item is selected and bold only when it matches the mode, so at most one is
                // highlighted; for example, mode 1 highlights only smallText.
                disableText.setSelected(0 == mode);
                disableText.setTypeface(0 == mode ? bold : normal);

                smallText.setSelected(1 == mode);
                smallText.setTypeface(1 == mode ? bold : normal);

                normalText.setSelected(2 == mode);
                normalText.setTypeface(2 == mode ? bold : normal);

                largeText.setSelected(4 == mode);
                largeText.setTypeface(4 == mode ? bold : normal);
                break;
            default:
                // An unrecognised stored value, such as 3, leaves all four items unchanged and is
                // only logged.
                if (Logger2.debugEnabled) {
                    Logger2.logError("YkPlugin2-SubtitleSettingView", MiscUtils.wrapMessage("unsupported  mode:", mode));
                }
                break;
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            @SubtitleMode
            Integer mode = null;

            // mode stays null for an unrecognised id, which skips both the plugin call and the
            // redraw.
            int i = v.getId();
            if (i == R.id.item_external_subtitle_disable_txt) {
                mode = 0;
            } else if (i == R.id.item_external_subtitle_small_txt) {
                mode = 1;
            } else if (i == R.id.item_external_subtitle_normal_txt) {
                mode = 2;
            } else if (i == R.id.item_external_subtitle_large_txt) {
                mode = 4;
            }

            if (null != mode) {
                if (null != settingListener) {
                    SettingClickListener l = (SettingClickListener) settingListener;
                    // The plugin is reached through the listener's owner; with no plugin the size
                    // is not applied, but the highlight is still redrawn.
                    if (null != l.this$0.plugin) {
                        ChangeLanguagePlugin changeLanguagePlugin = l.this$0.plugin;
                        // Each case pairs a size code with its tracking name; for example, 4 goes
                        // with "zimu_big" and 0 with "zimu_close".
                        switch (mode) {
                            case 2:
                                changeLanguagePlugin.selectSubtitleSize(2);
                                changeLanguagePlugin.trackClick(changeLanguagePlugin.player, changeLanguagePlugin.getSpm("fullplayer", "zimu_standard"), "fullplayer.zimu_standard");
                                break;
                            case 4:
                                changeLanguagePlugin.selectSubtitleSize(4);
                                changeLanguagePlugin.trackClick(changeLanguagePlugin.player, changeLanguagePlugin.getSpm("fullplayer", "zimu_big"), "fullplayer.zimu_big");
                                break;
                            case 0:
                                changeLanguagePlugin.selectSubtitleSize(0);
                                changeLanguagePlugin.trackClick(changeLanguagePlugin.player, changeLanguagePlugin.getSpm("fullplayer", "zimu_close"), "fullplayer.zimu_close");
                                break;
                            case 1:
                                changeLanguagePlugin.selectSubtitleSize(1);
                                changeLanguagePlugin.trackClick(changeLanguagePlugin.player, changeLanguagePlugin.getSpm("fullplayer", "zimu_small"), "fullplayer.zimu_small");
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Re-reads the preference, so the highlight reflects whatever value it holds after
                // the plugin call, not the tapped item itself.
                updateSelectedState();
            }
        }
    };


    @Retention(RetentionPolicy.SOURCE)
    public @interface SubtitleMode {
    }

    public interface OnSettingClickedListener {

    }
}
