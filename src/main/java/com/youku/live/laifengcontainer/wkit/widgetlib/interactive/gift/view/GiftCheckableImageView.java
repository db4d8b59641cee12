/*
 * An ImageView that keeps a checked flag and publishes it as the android state_checked drawable
 * state, so state-list drawables can show the selection.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class GiftCheckableImageView extends ImageView implements Checkable {
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    public boolean checked = false;

	public GiftCheckableImageView(Context context) {
		super(context);
	}

    public GiftCheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws with the drawable state that has just been rebuilt.
		invalidate();
	}

    @Override
	public boolean isChecked() {
        return checked;
	}

    @Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room to add state_checked.
		int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECKED_STATE);
        }
		return states;
	}

    @Override
	public void setChecked(boolean checked) {
        // The state is rebuilt only on a real change; refreshDrawableState calls back into
        // onCreateDrawableState.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
	}

    @Override
	public void toggle() {
        setChecked(!checked);
	}
}
