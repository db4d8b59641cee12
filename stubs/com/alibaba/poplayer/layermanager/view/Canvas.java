// Stand-in for the PopLayer SDK (com.alibaba.poplayer.layermanager.view, outside SDK): the view a
// window's pop layers are drawn on; a() lists the layers it holds.
package com.alibaba.poplayer.layermanager.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Canvas extends FrameLayout {
    private final List<View> layers = new ArrayList<>();

    public Canvas(Context context) {
        super(context);
    }

    /** The layers on this canvas; empty when nothing is shown. */
    public List<View> a() {
        return layers;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        layers.add(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        layers.remove(child);
    }
}
