package app.main.immr.flow;

/**
 * The layout of an immersive card flow: the layout inflated into the flow view and the ids of
 * its refresh layout, list, header and footer in it. -1 means not set; the flow plugin fills in
 * its defaults while layoutId is -1.
 */
public class LayoutConfig {
    public int layoutId = -1;
    public int refreshLayoutId = -1;
    public int listId = -1;
    public int headerId = -1;
    public int footerId = -1;
    /** The view shown while the first page loads. */
    public int loadingId = -1;
}
