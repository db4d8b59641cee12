package interact.map;

import com.youku.interact.core.model.dto.MapProperty;

/** The view of the story map: the nodes of a chapter, the one playing marked. */
public interface MapViewContract {

    interface OnNodeClickListener {
        void onNodeClick(String nodeId);
    }

    void setMap(MapProperty map, String currentNodeId);

    void setOnNodeClickListener(OnNodeClickListener listener);
}
