package com.youku.v2.home.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.resource.widget.YKTitleTabItemView;

/**
 * A tab of the home title bar. It keeps how it was last reached or left ("0" by swiping the
 * pages, "1" by tapping it again or after a reset, "2" by tapping it).
 */
public class HomeTitleTabItemView extends YKTitleTabItemView {
    /** Set when the tabs were reset; the next tab switch then counts as "1". */
    public static volatile boolean pendingTabReset;

    public String switchState;

    public HomeTitleTabItemView(Context context) {
        super(context);
    }

    public TextView getTextView() {
        return getTitleView();
    }

    /**
     * Records the switch state on the tab that was left (leaving true, at lastPosition) or on the
     * tab reached (at position).
     */
    public static void updateTabState(ViewGroup container, int lastPosition, int position, String state, boolean leaving) {
        int index = leaving ? lastPosition : position;
        if (container == null || index < 0 || index >= container.getChildCount()) {
            return;
        }
        View child = container.getChildAt(index);
        if (child instanceof HomeTitleTabItemView) {
            ((HomeTitleTabItemView) child).switchState = state;
        }
    }
}
