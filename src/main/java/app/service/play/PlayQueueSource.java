package app.service.play;

/**
 * Source of the video that continuous play currently stands on: its title and id.
 */
public interface PlayQueueSource {

    String getVideoTitle();

    String getVideoId();
}
