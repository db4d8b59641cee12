package app.media.live.playback.player.plugins.fvv.frameanim.callback;

/**
 * A callback the live playback's free-viewpoint (FVV) views hand their input to. The touch layer
 * (FVVContentSmallLayout) takes its gestures through FVVController.GestureCallback.
 */
public interface FVVCallback {
}
