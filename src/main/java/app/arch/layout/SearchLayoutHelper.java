package app.arch.layout;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

/** The grid layout of search-style blocks: its columns and its rows are spaced by the set gaps, in pixels. */
public class SearchLayoutHelper extends BaseLayoutHelper {
    public int columnSpacing;
    public int rowSpacing;

    public void setColumnSpacing(int spacing) {
        columnSpacing = spacing;
    }

    public void setRowSpacing(int spacing) {
        rowSpacing = spacing;
    }
}
