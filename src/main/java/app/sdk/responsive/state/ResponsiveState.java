package app.sdk.responsive.state;

/**
 * Responsive state of one page (keyed by its context): orientation, window size in dp and the
 * layout mode (1000 default, 1001 large, 1002 very wide).
 */
public class ResponsiveState {
    public int orientation;
    public int widthDp;
    public int heightDp;
    public int layoutMode = 1000;
}
