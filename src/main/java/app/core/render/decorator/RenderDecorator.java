package app.core.render.decorator;

/**
 * A step the foreground video surface applies to each frame it draws over the main video. This
 * plain one leaves the frame as it is (drawn in full over the main video).
 */
public class RenderDecorator {
    /** The frame rectangle (normalised 0..1) after this step. */
    public float[] decorate(float[] frameRect) {
        return frameRect;
    }
}
