/*
 * Ties one inflated row view to a cache of its child views. get either inflates a new row and
 * stores the holder in the view's tag, or reads the holder back from a recycled view's tag, so the
 * tag is how a row finds its holder again.
 */
package c.q0.j2.e.h.m.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public class ViewHolder {
    public Context context;
    public View convertView;
    public int layoutId;
    public SparseArray<View> views;

    public ViewHolder(Context context, View convertView, int position) {
        this.context = context;
        this.convertView = convertView;
        this.views = new SparseArray<>();
        // Tagging the view here is what lets get recover this holder when the list recycles it.
        this.convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false), position);
            // layoutId is recorded only on newly inflated holders.
            viewHolder.layoutId = layoutId;
            return viewHolder;
        }
        ViewHolder recycledHolder = (ViewHolder) convertView.getTag();
        // A recycled view with no holder in its tag, meaning one not made by get, fails here with
        // NullPointerException.
        Objects.requireNonNull(recycledHolder);
        return recycledHolder;
    }

    // Looks up a child view once and caches it by id.
    public <T extends View> T findView(int viewId) {
        T cached = (T) this.views.get(viewId);
        if (cached != null) {
            return cached;
        }
        T found = this.convertView.findViewById(viewId);
        // A null from findViewById is stored too, but SparseArray.get returns null for it, so the
        // lookup repeats on every call.
        this.views.put(viewId, found);
        return found;
    }
}
