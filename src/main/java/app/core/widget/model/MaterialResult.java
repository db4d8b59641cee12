package app.core.widget.model;

import android.view.Gravity;

/**
 * The tail of a tip bubble: its angle (degrees) and height (px), its x offset from the bubble's
 * edge, which edge it is measured from (gravity START or END) and the bubble's own offset (px).
 */
public class MaterialResult {
    public int angle = 90;
    public int height;
    public int x;
    public int gravity = Gravity.START;
    public int offset;
}
