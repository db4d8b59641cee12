// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a block layout
// that keeps left and right margins around its block.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {
    public int marginLeft;
    public int marginRight;
}
