package app.core.arch.layout;

/**
 * A column layout helper whose column count is derived from a base count for the window size.
 */
public abstract class NlsEngine extends c.a.d.f.b_2 {

    /** Columns on a regular phone window. */
    public int baseColumnCount;

    public abstract void setColumnCount(int columnCount);
}
