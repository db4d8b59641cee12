package app.video.layer.evnelor.core;

/**
 * A pop layer kept in EvneLorManager, which pages that must be clear can dismiss.
 */
public interface EvneLor {

    /** Takes the layer off the screen; animated tells whether it fades out. */
    void dismiss(boolean animated);
}
