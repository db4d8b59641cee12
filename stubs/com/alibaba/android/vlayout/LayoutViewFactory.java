// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): makes the
// background view a block layout (e.g. a banner behind a row of cards) is drawn with.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.view.View;

public interface LayoutViewFactory {
    View createView(Context context);
}
