// Stand-in for the Alibaba security verification SDK (com.alibaba.verificationsdk.ui, outside
// SDK): the place the block must be dropped on in the slide check; its boundary is the view's own
// bounds in its parent.
package com.alibaba.verificationsdk.ui;

import android.content.Context;
import android.view.View;

public class SlideTargetView extends View {
    public SlideTargetView(Context context) {
        super(context);
    }

    public float getBoundaryLeft() {
        return getLeft();
    }

    public float getBoundaryRight() {
        return getRight();
    }

    public float getBoundaryTop() {
        return getTop();
    }

    public float getBoundaryBottom() {
        return getBottom();
    }
}
