package app.ui.render.layout;

/**
 * One side (width or height) of a template card's container, as its layout config gives it: a
 * share of the viewport or a fixed size in pixels.
 */
public abstract class HomePageContentDelegate {

    public final float value;

    protected HomePageContentDelegate(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    /** A share of the viewport's side, 0.5 for half. */
    public static class PercentSize extends HomePageContentDelegate {
        public PercentSize(float value) {
            super(value);
        }
    }

    /** A size in pixels. */
    public static class FixedSize extends HomePageContentDelegate {
        public FixedSize(float value) {
            super(value);
        }
    }
}
