package com.youku.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.youku.player2.widget.PlayerIconTextView;

/**
 * An icon-font text view that can act as a check box: once made checkable, each click flips its
 * checked state and tells the listener.
 */
public class IconTextView extends PlayerIconTextView {

    /** Told when the checked state changes. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(IconTextView view, boolean checked);
    }

    private boolean checkable;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        setOnClickListener(checkable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        } : null);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (!checkable || this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}
