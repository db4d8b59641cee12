/*
 * Supplies a blank spacer row whose height is chosen per instance. The height is applied once,
 * when the view is created, so bindViewHolder has nothing to fill.
 */
package app.egg.debugitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import recycler.adapter.ItemViewBinder;

import com.hihonor.youku.video.R;

public class EmptyItemAdapter extends ItemViewBinder {
    public int height = -1;

    public EmptyItemAdapter(int height) {
        this.height = height;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.debug_lib_item_empty, parent, false);
        // A height of -1 keeps the layout's own height, and any other value overrides it. For
        // example, 40 makes the row 40 pixels tall and, when the inflated view has no layout
        // params, as wide as its parent.
        if (height != -1) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                lp.height = height;
            }
            view.setLayoutParams(lp);
        }
        return new EmptyViewHolder(view);
    }

    public static class EmptyViewHolder extends ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
