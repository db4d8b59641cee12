/*
 * One multi-view entry: its video id, selection flag, title and component id.
 */
package player.multiview;

public interface VideoItem {
    String getVideoId();

    boolean isSelected();

    String getTitle();

    long getComponentId();
}
