// Stand-in for the Alibaba pop-up layer debug console (com.alibaba.poplayerconsole.view, outside
// SDK): the console's log page, filtered by the level picked (p) out of the levels offered (o);
// b() shows the lines again for the level picked. The stand-in keeps no lines of its own.
package com.alibaba.poplayerconsole.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.poplayer.utils.ConsoleLogger$Level;

public class PopLayerConsoleLogView extends FrameLayout {
    public ConsoleLogger$Level[] o = ConsoleLogger$Level.values();
    public ConsoleLogger$Level p = o.length > 0 ? o[0] : null;

    public PopLayerConsoleLogView(Context context) {
        super(context);
    }

    public PopLayerConsoleLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b() {
        invalidate();
    }
}
