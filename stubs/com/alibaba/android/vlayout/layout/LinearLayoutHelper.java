// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a block laid out
// as one column, with dividerHeight pixels between its items.
package com.alibaba.android.vlayout.layout;

public class LinearLayoutHelper extends BaseLayoutHelper {
    public int dividerHeight;

    public LinearLayoutHelper(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }
}
