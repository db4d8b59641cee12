package com.youku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView whose adapter positions start after its header views: getHeadersCount() tells
 * how many rows come before the data.
 */
public class XRecyclerView extends RecyclerView {

    public final ArrayList<View> headerViewList = new ArrayList<View>();
    /** The header view last found for a view type; cleared when the headers change. */
    public View headerCache;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViewList.add(view);
        headerCache = null;
    }

    public int getHeadersCount() {
        return headerViewList.size();
    }
}
