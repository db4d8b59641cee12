/*
 * Lays out tabs as a normal horizontal LinearLayout, then shifts every child sideways so the
 * middle of the row sits at the container's centre. onLayout picks the centre child and works out
 * the gap, and offsetChildren moves all children by that same amount.
 */
package com.youku.messagecenter.widget.toolbar2;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

public class TabWrapper extends LinearLayout {

    public TabWrapper(Context context) {
        super(context);
        initHandler();
    }

    public TabWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public TabWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    public TabWrapper(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initHandler();
    }

    public final void initHandler() {
        new Handler();
    }

    /**
     * Applies the same horizontal shift to each child; zero is skipped because there is nothing to
     * move.
     */
    public final void offsetChildren(int offsetX) {
        if (offsetX == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(offsetX);
        }
    }

    @Override
    public void onLayout(boolean changed, int paramLeft, int paramTop,
            int paramRight, int paramBottom) {
        // super.onLayout repositions the children first, so the shift below does not add up over
        // repeated layouts.
        super.onLayout(changed, paramLeft, paramTop, paramRight, paramBottom);
        // offset to middle layout
        int count = getChildCount();
        // With an even count, the left edge of the child just right of the middle moves to the
        // centre: four tabs in a 400px row with the third tab's left at 250 give 200 - 250 = -50.
        // With no children, getChildAt(0) returns null and nothing moves.
        if (count % 2 == 0) {
            View mTab = getChildAt(count / 2);
            if (mTab != null) {
                int wl = getWidth() / 2;
                int ll = mTab.getLeft();
                int subX = wl - ll;
                offsetChildren(subX);
            }
        } else {
            // With an odd count, the middle tab's title centre is aligned, measured from the tab's
            // left: width 400, tab left 120 and text width 80 give 200 - (120 + 40) = 40. Only a
            // TopTabView child is handled.
            View mTab = getChildAt((count / 2));
            if (mTab instanceof TopTabView) {
                TopTabView tab = (TopTabView) mTab;
                TextView text = (YKTextView) mTab.findViewById(R.id.message_tab_text);
                int wl = getWidth() / 2;
                int ll = tab.getLeft() + text.getWidth() / 2;
                int subX = wl - ll;
                offsetChildren(subX);
            }
        }

    }
}
