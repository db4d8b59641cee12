package support.layout.constraint;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A ConstraintSet copied from a layout, changed, and applied back to it.
 */
public class AspectRatioConstraintSet extends ConstraintSet {

    /** Takes the current constraints of the layout's children. */
    public void cloneFrom(ConstraintLayout layout) {
        clone(layout);
    }

    /** Same as {@link #cloneFrom}. */
    public void copyFrom(ConstraintLayout layout) {
        cloneFrom(layout);
    }

    /** Applies the constraints; with requestLayout the layout is laid out again right away. */
    public void applyTo(ConstraintLayout layout, boolean requestLayout) {
        applyTo(layout);
        if (requestLayout) {
            layout.requestLayout();
        }
    }

    /** Same as {@link #cloneFrom}: keeps the layout's constraints before an animation moves its children. */
    public void capture(ConstraintLayout layout) {
        cloneFrom(layout);
    }

    /** Same as {@link #applyTo(ConstraintLayout, boolean)}: puts the kept constraints back. */
    public void apply(ConstraintLayout layout, boolean requestLayout) {
        applyTo(layout, requestLayout);
    }

    /** Same as {@link #cloneFrom}: takes the layout's constraints to change them. */
    public void attachTo(ConstraintLayout layout) {
        cloneFrom(layout);
    }

    /** Sets the width:height ratio (e.g. "750:203") of the child with the id. */
    public void setRatio(int viewId, String ratio) {
        setDimensionRatio(viewId, ratio);
    }
}
