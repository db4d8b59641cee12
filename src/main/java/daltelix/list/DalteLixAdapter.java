package daltelix.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the more-live grid: an optional header (the follow list, set by
 * DalteLixListView.bindFollowList) at position 0, then one cell per live room item.
 */
public class DalteLixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    public final Context context;
    /** UT page name and spm a.b of the items' tracking. */
    public final String pageName;
    public final String spmAB;
    public View headerView;
    public final List<JSONObject> items = new ArrayList<>();

    public DalteLixAdapter(Context context, String pageName, String spmAB) {
        this.context = context;
        this.pageName = pageName;
        this.spmAB = spmAB;
    }

    /** Page 1 replaces the items, later pages append. */
    public void setItems(List<JSONObject> data, boolean append) {
        if (!append) {
            items.clear();
        }
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int headerCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER && headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            view = headerView;
        } else {
            TextView title = new TextView(parent.getContext());
            title.setSingleLine(true);
            view = title;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        JSONObject item = items.get(position - headerCount());
        if (holder.itemView instanceof TextView && item != null) {
            ((TextView) holder.itemView).setText(item.getString("title"));
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }
}
