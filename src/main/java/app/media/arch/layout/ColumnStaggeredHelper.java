package app.media.arch.layout;

/**
 * Staggered block whose items stack straight down each column: columns are spaced by the column
 * gap and items within a column touch (no vertical gap).
 */
public class ColumnStaggeredHelper extends StaggeredHelperBase {

    public ColumnStaggeredHelper() {
        verticalGap = 0;
    }
}
