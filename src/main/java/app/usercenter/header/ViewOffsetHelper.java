/*
 * Moves a view so that its top sits offsetTop below the recorded layoutTop and its left sits back
 * at layoutLeft. Each shift is only the difference from where the view is now.
 */
package app.usercenter.header;

import android.view.View;



public class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public int offsetTop;
    public final View view;

    public ViewOffsetHelper(View view2) {
        this.view = view2;
    }

    public final void applyOffsets() {
        View view2 = this.view;
        // For example, with layoutTop 100, offsetTop 20 and a current top of 130, the view shifts
        // by 20 - 30 = -10 and ends at 120.
        view2.offsetTopAndBottom(this.offsetTop - (view2.getTop() - this.layoutTop));
        View view3 = this.view;
        view3.offsetLeftAndRight(0 - (view3.getLeft() - this.layoutLeft));
    }
}
