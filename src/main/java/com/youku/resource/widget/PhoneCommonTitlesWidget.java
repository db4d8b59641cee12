package com.youku.resource.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A card's title with an optional one-line subtitle under it. */
public class PhoneCommonTitlesWidget extends LinearLayout {
    private final TextView titleView;
    private final TextView subtitleView;
    private boolean needShowSubtitle = true;
    private boolean autoShrinkSubtitle;

    public PhoneCommonTitlesWidget(Context context) {
        this(context, null);
    }

    public PhoneCommonTitlesWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCommonTitlesWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        subtitleView = new TextView(context);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setMaxLines(1);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateSubtitleVisibility();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        updateSubtitleVisibility();
    }

    public String getSubtitle() {
        return subtitleView.getText().toString();
    }

    public void setNeedShowSubtitle(boolean needShowSubtitle) {
        this.needShowSubtitle = needShowSubtitle;
        updateSubtitleVisibility();
    }

    /** With auto shrink, an empty subtitle takes no room; without it, the line is kept. */
    public void setAutoShrinkSubtitle(boolean autoShrinkSubtitle) {
        this.autoShrinkSubtitle = autoShrinkSubtitle;
        updateSubtitleVisibility();
    }

    private void updateSubtitleVisibility() {
        if (!needShowSubtitle) {
            subtitleView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(subtitleView.getText())) {
            subtitleView.setVisibility(autoShrinkSubtitle ? View.GONE : View.INVISIBLE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleLines(int lines) {
        titleView.setMaxLines(lines);
    }

    /** How many lines the title may take (setTitleLines). */
    public int getTitleLines() {
        return titleView.getMaxLines();
    }

    /** The title's text size in pixels. */
    public int getTitleTextSize() {
        return Math.round(titleView.getTextSize());
    }

    public void setTitleTextSize(int px) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setSubtitleTextSize(int px) {
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubtitleTextColor(int color) {
        subtitleView.setTextColor(color);
    }

    public void setTitleStartPadding(int px) {
        setPadding(px, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setTitleTopPadding(int px) {
        setPadding(getPaddingLeft(), px, getPaddingRight(), getPaddingBottom());
    }

    /**
     * What of the widget decides its layout (texts, subtitle visibility, title lines), kept over a
     * batch of changes: saveLayoutState before them, applyLayoutState after. One state may be
     * shared by many widgets as long as each batch is made in one go.
     */
    public static class LayoutState {
        public CharSequence title;
        public CharSequence subtitle;
        public int subtitleVisibility;
        public int titleLines;
    }

    /** Records the widget's layout state before a batch of changes. */
    public void saveLayoutState(LayoutState state) {
        state.title = titleView.getText();
        state.subtitle = subtitleView.getText();
        state.subtitleVisibility = subtitleView.getVisibility();
        state.titleLines = titleView.getMaxLines();
    }

    /** Lays the widget out again when the batch since saveLayoutState changed its layout state. */
    public void applyLayoutState(LayoutState state) {
        if (!TextUtils.equals(state.title, titleView.getText()) || !TextUtils.equals(state.subtitle, subtitleView.getText())
                || state.subtitleVisibility != subtitleView.getVisibility() || state.titleLines != titleView.getMaxLines()) {
            requestLayout();
        }
    }

    /** A layout state under the name the title style callers use. */
    public static class TitleStyle extends LayoutState {
    }

    /** A layout state under the name the title listener callers use. */
    public static class TitlesListener extends LayoutState {
    }

    /** Same as saveLayoutState. */
    public void prepareStyle(LayoutState state) {
        saveLayoutState(state);
    }

    /** Same as applyLayoutState. */
    public void applyStyle(LayoutState state) {
        applyLayoutState(state);
    }

    /** Same as saveLayoutState. */
    public void beginUpdate(LayoutState state) {
        saveLayoutState(state);
    }

    /** Same as applyLayoutState. */
    public void endUpdate(LayoutState state) {
        applyLayoutState(state);
    }
}
