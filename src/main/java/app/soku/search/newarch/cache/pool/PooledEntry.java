package app.soku.search.newarch.cache.pool;

import android.view.View;

/** A component kept for reuse: its data, view, model and the callback bound to them. */
public class PooledEntry {
    public Object data;
    public View view;
    public Object model;
    public Object callback;
}
