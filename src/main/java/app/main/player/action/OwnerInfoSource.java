package app.main.player.action;

/**
 * Names the owner (uploader) of the video a follow guide is about.
 */
public interface OwnerInfoSource {

    String getOwnerUid();
}
