package app.core.arch.layout;

/**
 * A column layout helper whose column count is derived from a base count for the window size.
 */
public abstract class NlsEngine extends com.alibaba.android.vlayout.LayoutHelper {

    /** Columns on a regular phone window. */
    public int baseColumnCount;

    public abstract void setColumnCount(int columnCount);
}
