// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a block that
// holds one item, laid out across the list's width.
package com.alibaba.android.vlayout.layout;

public class SingleLayoutHelper extends BaseLayoutHelper {

    public SingleLayoutHelper() {
        setItemCount(1);
    }

    /** A single block never holds more than one item. */
    @Override
    public void setItemCount(int itemCount) {
        super.setItemCount(itemCount > 0 ? 1 : 0);
    }
}
