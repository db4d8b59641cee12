package app.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list of the cache panel's episodes.
 */
public class SeriesLinearLayoutManager extends LinearLayoutManager {

    public SeriesLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }
}
