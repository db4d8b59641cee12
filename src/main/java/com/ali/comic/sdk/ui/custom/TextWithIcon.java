package com.ali.comic.sdk.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A comic page's toggle button: an icon above a title (add to bookshelf, collect, comment). It
 * can be selected; each setSelect tells the state listener the new state and whether it changed.
 */
public class TextWithIcon extends LinearLayout {

    /** Told about each setSelect: whether the state changed, and the state now. */
    public interface OnStateChangedListener {
        void onBookshelfStateChanged(TextWithIcon textWithIcon, boolean changed, boolean selected);
    }

    public OnStateChangedListener stateChangedListener;
    public final ImageView iconView;
    public final TextView titleView;
    private boolean selectState;

    public TextWithIcon(Context context) {
        this(context, null);
    }

    public TextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSelect(boolean select) {
        boolean changed = select != selectState;
        selectState = select;
        setSelected(select);
        if (stateChangedListener != null) {
            stateChangedListener.onBookshelfStateChanged(this, changed, select);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
