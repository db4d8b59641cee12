/*
 * Chat message list that keeps the inherited top fading-edge strength but reports zero at the
 * bottom, so only the top edge can fade.
 */
package com.youku.ykletuslook.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.widget.YKRecyclerView;

public class ChatMsgRecyclerView extends YKRecyclerView {
    public ChatMsgRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatMsgRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMsgRecyclerView(Context context) {
        super(context);
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return super.getTopFadingEdgeStrength();
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // Zero strength draws no fade at the bottom, keeping the newest messages fully visible.
        return 0;
    }
}
