/*
 * Shows a small child-mode settings panel with two tappable rows, one for the child's age and one
 * for a viewing time limit, and forwards taps on either row to a listener set through setListener.
 * The constructor inflates the layout into this view, wires both rows to this view's onClick and
 * fills each row's label from stored settings. Taps that arrive before a listener is set are
 * dropped.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.discover.content.helper.ChildModeListener;
import app.discover.content.helper.ChildModeListenerHost;
import discover.newdiscover.ui.AgeModePopupListener;
import discover.settings.DiscoverSettings;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.bubble.PGCBubbleView;

public class ChildSettingBubbleLayout extends LinearLayout implements View.OnClickListener, ChildModeListenerHost {
    public View contentView;
    public RelativeLayout ageLayout;
    public RelativeLayout timeLayout;
    public ChildModeListener listener;
    public TextView ageText;
    public TextView timeText;

    public ChildSettingBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search this view's own tree.
        contentView = LayoutInflater.from(context).inflate(R.layout.yk_discover_pad_child_setting_layout, this);
        PGCBubbleView bubbleView = contentView.findViewById(R.id.bubble_view);
        ageLayout = findViewById(R.id.child_setting_age_layout);
        timeLayout = findViewById(R.id.child_setting_time_layout);
        ageLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        ageText = findViewById(R.id.child_setting_age_tv);
        timeText = findViewById(R.id.child_setting_time_tv);
        String age = ShortVideoUtils.getChildAgeYears();
        // An empty stored age falls back to the generic setting prompt; otherwise the age is shown
        // with a fixed suffix ending in '>' as a tap hint.
        if (TextUtils.isEmpty(age)) {
            ageText.setText(R.string.yk_child_mode_child_setting_with_arrow_text);
        } else {
            MiscUtils.setTextWithSuffix(age, "岁>", ageText);
        }
        // The time limit uses the same fallback but gets only a bare '>' suffix.
        String childModeLimitTime = DiscoverSettings.InstanceHolder.instance.getChildModeLimitTime();
        if (TextUtils.isEmpty(childModeLimitTime)) {
            timeText.setText(R.string.yk_child_mode_child_setting_with_arrow_text);
        } else {
            MiscUtils.setTextWithSuffix(childModeLimitTime, ">", timeText);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int i = v.getId();
        // Both branches cast the listener, so whatever is passed to setListener has to implement
        // AgeModePopupListener.
        if (i == R.id.child_setting_age_layout) {
            ((AgeModePopupListener) listener).onSetAgeClick();

        } else if (i == R.id.child_setting_time_layout) {
            ((AgeModePopupListener) listener).onSetTimeClick();

        }
    }

    @Override
    public void setListener(ChildModeListener listener) {
        this.listener = listener;
    }
}
