package com.youku.player2.plugin.multiView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import player.multiview.TrackSelectionRunnable;

/**
 * The angle wheel: a picker wheel over the adapter's item texts. Once the wheel has settled on a
 * new item (no change for SETTLE_DELAY_MS) the selection is handed on through
 * TrackSelectionRunnable, which reads onItemSelectedListener and getCurrentItem().
 */
public class YKWheelView extends NumberPicker {
    public static final long SETTLE_DELAY_MS = 300L;

    /** Texts and count of the wheel's items. */
    public interface ItemAdapter {
        String getItemText(int position);

        int getItemCount();
    }

    /** Told of the settled item through TrackSelectionRunnable. */
    public interface OnItemSelectedListener {
    }

    public OnItemSelectedListener onItemSelectedListener;
    public ItemAdapter adapter;
    public boolean cyclic;
    public int currentItem;
    public final Runnable selectionTask = new TrackSelectionRunnable(this);

    public YKWheelView(Context context) {
        this(context, null);
    }

    public YKWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentItem = newVal;
                removeCallbacks(selectionTask);
                if (onItemSelectedListener != null) {
                    postDelayed(selectionTask, SETTLE_DELAY_MS);
                }
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Shows the adapter's items; the current item is kept when it is still in range, else 0. */
    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemCount();
        // The displayed values must be cleared before the range shrinks, or NumberPicker throws.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = adapter.getItemText(i);
            }
            setDisplayedValues(texts);
        }
        setWrapSelectorWheel(cyclic);
        setCurrentItem(currentItem < count ? currentItem : 0);
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    /** Moves the wheel to the item without telling the listener. */
    public void setCurrentItem(int position) {
        currentItem = position;
        if (position >= getMinValue() && position <= getMaxValue()) {
            setValue(position);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(selectionTask);
        super.onDetachedFromWindow();
    }
}
