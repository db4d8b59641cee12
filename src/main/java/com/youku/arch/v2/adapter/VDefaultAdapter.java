package com.youku.arch.v2.adapter;

import android.content.Context;

/**
 * The default adapter of a component's items: each item type is shown with the layout and holder
 * class registered for it; see ListDefaultAdapter, which does the work.
 */
public class VDefaultAdapter<T> extends ListDefaultAdapter<T> {
    public VDefaultAdapter(Context context) {
        super(context);
    }
}
