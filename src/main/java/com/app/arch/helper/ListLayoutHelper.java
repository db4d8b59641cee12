package com.app.arch.helper;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

/**
 * Lays a list block out in lanes (columns) with the given spacings. A block that is not the last
 * list of the page spans the full width and has no offset.
 */
public class ListLayoutHelper extends BaseLayoutHelper {
    public final int lanes;
    public int horizontalSpacing;
    public int verticalSpacing;
    public boolean fullSpan;
    public int offset;

    public ListLayoutHelper(int lanes) {
        this.lanes = lanes;
    }
}
