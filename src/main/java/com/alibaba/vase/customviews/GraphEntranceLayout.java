/*
 * A row layout that finds its title text view by id once inflation from XML completes. It only
 * works when built from a layout that contains that id, and setTitleColor then recolors the title.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class GraphEntranceLayout extends LinearLayout {

    public TextView titleView;

    public GraphEntranceLayout(Context context) {
        this(context, null);
    }

    public GraphEntranceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphEntranceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        YKImageView iconView = findViewById(R.id.graph_entrance_icon);
        titleView = findViewById(R.id.graph_entrance_title);
        YKImageView rightImg = findViewById(R.id.graph_entrance_right_img);
    }

    /**
     * This must run after onFinishInflate, because titleView is null until then.
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }
}
