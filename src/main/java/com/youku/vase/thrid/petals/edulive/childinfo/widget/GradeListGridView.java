package com.youku.vase.thrid.petals.edulive.childinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grade grid inside a picker row: it sits in a RecyclerView, so it measures all its rows instead of
 * scrolling.
 */
public class GradeListGridView extends GridView {

    public GradeListGridView(Context context) {
        super(context);
    }

    public GradeListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradeListGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
