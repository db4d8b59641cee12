package com.app.asyncview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes the view of a layout for the async view cache (instead of plain inflation). */
public interface ViewCreator {

    View createView(Context context, int layoutId, ViewGroup parent);
}
