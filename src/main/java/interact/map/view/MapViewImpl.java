package interact.map.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.interact.core.model.dto.MapProperty;

import java.util.ArrayList;
import java.util.List;

import interact.map.MapViewContract;

/**
 * Shows the nodes of the story map in a grid (MapLayout gives the columns). The node playing is
 * marked selected; locked nodes are dimmed and take no taps.
 */
public class MapViewImpl implements MapViewContract {
    public final RecyclerView recyclerView;
    public final MapLayout mapLayout;
    public final NodeAdapter adapter = new NodeAdapter();
    public OnNodeClickListener listener;

    public MapViewImpl(RecyclerView recyclerView, MapLayout mapLayout) {
        this.recyclerView = recyclerView;
        this.mapLayout = mapLayout;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), mapLayout.spanCount));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setMap(MapProperty map, String currentNodeId) {
        adapter.nodes = map == null || map.getNodes() == null ? new ArrayList<MapProperty.MapNode>() : map.getNodes();
        adapter.currentNodeId = currentNodeId;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOnNodeClickListener(OnNodeClickListener listener) {
        this.listener = listener;
    }

    public static class NodeHolder extends RecyclerView.ViewHolder {
        public final TUrlImageView imageView;
        public final TextView nameView;

        public NodeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ie_map_node_image);
            nameView = itemView.findViewById(R.id.ie_map_node_name);
        }
    }

    public class NodeAdapter extends RecyclerView.Adapter<NodeHolder> {
        public List<MapProperty.MapNode> nodes = new ArrayList<>();
        public String currentNodeId;

        @Override
        public int getItemCount() {
            return nodes.size();
        }

        @Override
        public NodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ie_map_node_item, parent, false);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(mapLayout.spacing, mapLayout.spacing, mapLayout.spacing, mapLayout.spacing);
            return new NodeHolder(view);
        }

        @Override
        public void onBindViewHolder(NodeHolder holder, int position) {
            final MapProperty.MapNode node = nodes.get(position);
            holder.nameView.setText(node.name);
            if (!TextUtils.isEmpty(node.imageUrl)) {
                holder.imageView.setImageUrl(node.imageUrl);
            } else {
                holder.imageView.setImageUrl(null);
                holder.imageView.setImageDrawable(null);
            }
            holder.itemView.setSelected(TextUtils.equals(node.nodeId, currentNodeId));
            holder.itemView.setAlpha(node.unlocked ? 1.0f : 0.4f);
            holder.itemView.setOnClickListener(node.unlocked ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNodeClick(node.nodeId);
                    }
                }
            } : null);
        }
    }
}
