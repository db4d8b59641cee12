package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.star;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The star (星级) entry of the gift panel's lists: when present it is the list's first item, which
 * is how the prop list finds it (LFPropRecyclerView.getStarView).
 */
public class GiftStarItemView extends FrameLayout {
    public GiftStarItemView(Context context) {
        super(context);
    }

    public GiftStarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
