/*
 * A LinearLayout that swallows all touch input while the "external_subtitles_mode" preference is
 * 0, the value used when it is unset, and otherwise lets touches reach its children. The
 * preference is read on every event, so a change takes effect on the next touch.
 */
package com.youku.player2.plugin.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.util3.PlayerPreferences;

public class SubtitileLanguageLayout extends LinearLayout {
    public SubtitileLanguageLayout(Context context) {
        super(context);
    }

    public SubtitileLanguageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitileLanguageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true steals the gesture from the children, sending them a cancel and routing
        // later events to onTouchEvent below.
        return PlayerPreferences.getIntWithDefault("external_subtitles_mode", 0) == 0;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True consumes the event here; false lets unhandled touches bubble to the parent.
        return PlayerPreferences.getIntWithDefault("external_subtitles_mode", 0) == 0;
    }
}
