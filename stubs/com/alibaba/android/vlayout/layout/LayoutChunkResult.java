// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): what one layout
// pass of a block used up.
package com.alibaba.android.vlayout.layout;

public class LayoutChunkResult {
    /** Pixels consumed along the list's orientation. */
    public int mConsumed;
}
