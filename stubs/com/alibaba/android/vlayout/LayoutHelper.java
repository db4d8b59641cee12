// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): the layout of one
// block of a list. The stand-in lays every block out linearly through VirtualLayoutManager, so a
// helper only marks which layout a sub-adapter asks for.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
