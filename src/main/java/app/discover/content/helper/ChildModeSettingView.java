package app.discover.content.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.shortvideo.util.ShortVideoUtils;
import discover.settings.DiscoverSettings;

import com.hihonor.youku.video.R;
import com.youku.phone.pgcadornmentclub.view.BubbleLayout;

/**
 * The phone's child-mode settings bubble: an age row and a time-limit row, each showing the
 * stored value (or a setting prompt) and telling the listener when tapped.
 */
public class ChildModeSettingView extends BubbleLayout implements ChildModeListenerHost, View.OnClickListener {
    /** Whether the bubble draws its pointer. */
    public boolean showArrow;
    /** Moves the pointer along its side, px. */
    public int lookOffset;
    public ChildModeListener listener;
    public final TextView ageText;
    public final TextView timeText;

    public ChildModeSettingView(Context context) {
        super(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        ageText = addRow(rows);
        timeText = addRow(rows);
        String age = ShortVideoUtils.getChildAgeYears();
        if (TextUtils.isEmpty(age)) {
            ageText.setText(R.string.yk_child_mode_child_setting_with_arrow_text);
        } else {
            ageText.setText(age + "岁>");
        }
        String limitTime = DiscoverSettings.InstanceHolder.instance.getChildModeLimitTime();
        if (TextUtils.isEmpty(limitTime)) {
            timeText.setText(R.string.yk_child_mode_child_setting_with_arrow_text);
        } else {
            timeText.setText(limitTime + ">");
        }
    }

    private TextView addRow(LinearLayout rows) {
        TextView row = new TextView(getContext());
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(this);
        rows.addView(row);
        return row;
    }

    /**
     * Applies showArrow and lookOffset: without the arrow the pointer has no length.
     */
    public void updateLayout() {
        if (!showArrow) {
            setLookLength(0);
        }
        bubbleOffset = lookOffset;
        refreshBubble();
    }

    @Override
    public void setListener(ChildModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == ageText) {
            listener.onSetAgeClick();
        } else if (v == timeText) {
            listener.onSetTimeClick();
        }
    }
}
