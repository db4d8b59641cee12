/*
 * Holds the title view and horizontal list; getContext reads the RecyclerView's context, so
 * recyclerView must be set first.
 */
package component;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.component.ComponentViewHolder;

public class RecommendWatchView implements ComponentViewHolder {
    public TextView titleView;
    public RecyclerView recyclerView;
    public Context getContext(){
        return recyclerView.getContext();
    }
}
