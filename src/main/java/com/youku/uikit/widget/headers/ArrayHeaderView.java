package com.youku.uikit.widget.headers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.resource.widget.YKCircleImageView;

import java.util.Collection;

/**
 * A row of overlapping round avatars (a circle's or a comment's users), at most MAX_HEADS, each
 * slightly under the one before it.
 */
public class ArrayHeaderView extends LinearLayout {
    public static final int MAX_HEADS = 3;

    public int headSize;
    public int overlap;

    public ArrayHeaderView(Context context) {
        this(context, null);
    }

    public ArrayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        headSize = Math.round(20 * density);
        overlap = Math.round(6 * density);
    }

    /** Shows the first MAX_HEADS avatar urls (other items are skipped); an empty list hides the row. */
    public void setDatas(Collection<?> urls) {
        removeAllViews();
        if (urls == null || urls.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int count = 0;
        for (Object url : urls) {
            if (!(url instanceof String) || count >= MAX_HEADS) {
                continue;
            }
            YKCircleImageView head = new YKCircleImageView(getContext());
            LayoutParams params = new LayoutParams(headSize, headSize);
            if (count > 0) {
                params.leftMargin = -overlap;
            }
            head.setImageUrl((String) url);
            // Later heads are drawn under the earlier ones.
            head.setTranslationZ(-count);
            addView(head, params);
            count++;
        }
    }
}
