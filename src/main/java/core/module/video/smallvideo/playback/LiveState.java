package core.module.video.smallvideo.playback;

/**
 * State of the live card whose stream is being preloaded.
 */
public class LiveState {
    /** The user dragged the list, so the card is being slid away before it plays. */
    public boolean slideOut;
}
