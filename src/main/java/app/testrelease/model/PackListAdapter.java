/*
 * RecyclerView adapter that shows a header at position 0, a tab row at position 1 and a package
 * row at every later position. It inflates a different layout for each view type and hands each
 * holder the PackInfo at the same index in packs. The header and tab rows therefore receive
 * packs.get(0) and packs.get(1), and the row count equals the list size.
 */
package app.testrelease.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.test.viewholder.BaseViewHolder;
import com.youku.test.viewholder.HeaderViewHolder;
import com.youku.test.viewholder.ItemViewHolder;
import com.youku.test.viewholder.TabViewHolder;

import java.util.List;

public class PackListAdapter extends RecyclerView.Adapter {

    public Context context;

    public PackListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Assigned from outside; a null list shows no rows.
     */
    public List<PackInfo> packs;

    @Override
    public int getItemCount() {
        return packs == null ? 0 : packs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Skips binding when packs is null or the position is past its end, so a list changed
        // without notifying the adapter does not throw here.
        if (packs != null && position < packs.size()) {
            baseViewHolder.bindData(packs.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than 0 or 1 gets an item row, which covers the 3 returned by
        // getItemViewType.
        if (viewType == 0) {
            vh = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.test_release_item_header, parent, false));
        } else if (viewType == 1) {
            vh = new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.test_release_item_tab, parent, false));
        } else {
            vh = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.test_release_item, parent, false));
        }
        return vh;
    }

    /**
     * The type depends on position alone: 0 for the first row, 1 for the second and 3 for every
     * later row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }
        return 3;
    }
}
