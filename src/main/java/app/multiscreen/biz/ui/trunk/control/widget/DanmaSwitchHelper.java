package app.multiscreen.biz.ui.trunk.control.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The danmaku switch of a function item of the cast panel: its layout shows on (selected) or off.
 */
public class DanmaSwitchHelper {
    public final LinearLayout switchLayout;
    public final Context context;
    public boolean on;

    public DanmaSwitchHelper(LinearLayout switchLayout, Context context) {
        this.switchLayout = switchLayout;
        this.context = context;
    }

    /** Shows the switch as on or off. */
    public void update(boolean on) {
        this.on = on;
        switchLayout.setSelected(on);
        for (int i = 0; i < switchLayout.getChildCount(); i++) {
            switchLayout.getChildAt(i).setSelected(on);
        }
    }
}
