package app.media.arch.layout;

/**
 * Staggered block whose items change size while shown (the layout is redone from the current
 * columns each time); columns and rows are spaced by gap pixels.
 */
public class DynamicStaggeredLayoutHelper extends StaggeredHelperBase {

    public DynamicStaggeredLayoutHelper(int spanCount, int gap) {
        this.spanCount = spanCount;
        this.horizontalGap = Math.max(0, gap);
        this.verticalGap = this.horizontalGap;
        initLayout();
    }
}
