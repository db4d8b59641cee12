/*
 * RecyclerView adapter for privilege groups, where each row is a group name above a grid of that
 * group's items. Each bind creates a new PrivilegeGridAdapter for the group's items and sets it on
 * the row's GridView. The kinds list is a public field filled from outside, and nothing here calls
 * notifyDataSetChanged, so whoever changes it must notify the adapter.
 */
package c.q0.x6.vipcenter.privilege;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import c.q0.x6.vipcenter.privilege.grid.PrivilegeGridAdapter;
import c.q0.x6.vipcenter.privilege.model.PrivilegeKind;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class PrivilegeKindAdapter extends RecyclerView.Adapter {

    /**
     * Null means no rows, per getItemCount.
     */
    public List<PrivilegeKind> kinds;

    @Override
    public int getItemCount() {
        return this.kinds == null ? 0 : this.kinds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KindViewHolder kindViewHolder = (KindViewHolder) holder;
        PrivilegeKind kind = this.kinds.get(position);
        kindViewHolder.nameView.setText(kind.name);
        // A new grid adapter is built on each bind, so a recycled row never keeps the previous
        // group's items. kind.items must be non-null because the grid adapter reads its size.
        kindViewHolder.gridAdapter = new PrivilegeGridAdapter(kindViewHolder.itemView.getContext(), kind.items);
        kindViewHolder.gridView.setAdapter(kindViewHolder.gridAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vip_center_privilege_gird_container, parent, false);
        return new KindViewHolder(view);
    }

    public class KindViewHolder extends RecyclerView.ViewHolder {
        public PrivilegeGridAdapter gridAdapter;
        public View itemView;
        public YKTextView nameView;
        public GridView gridView;

        public KindViewHolder(View itemView) {
            super(itemView);
            // This is the same view the superclass already holds as itemView.
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.vip_center_privilege_kind_name);
            gridView = itemView.findViewById(R.id.vip_center_privilege_grid_view);
        }
    }
}
