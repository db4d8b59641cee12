// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a block layout
// that keeps margins and paddings around its block.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MarginLayoutHelper extends LayoutHelper {
    public int marginLeft;
    public int marginRight;
    public int marginBottom;
    public int marginTop;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public int getHorizontalMargin() {
        return marginLeft + marginRight;
    }

    public int getVerticalMargin() {
        return marginTop + marginBottom;
    }

    public int getHorizontalPadding() {
        return paddingLeft + paddingRight;
    }

    public int getVerticalPadding() {
        return paddingTop + paddingBottom;
    }
}
