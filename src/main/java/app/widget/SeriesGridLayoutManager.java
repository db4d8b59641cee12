package app.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of the cache panel's episodes; the column count is also kept in SeriesGridConfig.
 */
public class SeriesGridLayoutManager extends GridLayoutManager {

    public SeriesGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        SeriesGridConfig.spanCount = spanCount;
    }
}
