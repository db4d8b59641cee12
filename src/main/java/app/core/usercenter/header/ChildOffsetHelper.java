package app.core.usercenter.header;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Keeps a child of the user-centre header shifted by an offset from where its parent last laid it
 * out (layoutTop/layoutLeft, recorded after each layout): applyOffsets moves the view so that it
 * sits offsetTop/offsetLeft away from that place.
 */
public class ChildOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public ChildOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }
}
