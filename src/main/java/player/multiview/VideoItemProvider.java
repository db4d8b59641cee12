/*
 * Source of the multi-view item list that the plugin reads.
 */
package player.multiview;

import java.util.List;

public interface VideoItemProvider {
    List<VideoItem> getItems();
}
