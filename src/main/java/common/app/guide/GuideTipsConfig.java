package common.app.guide;

import android.text.TextUtils;
import android.view.View;

/**
 * How a home guide-tips bubble looks and sits: its layout (0 = the default tips layout), text and
 * ellipsizing, the arrow's x inside the bubble, the bubble's left and bottom margins in its
 * full-screen cover, and what a tap on it does.
 */
public class GuideTipsConfig {
    public int layoutId;
    public String desc;
    public TextUtils.TruncateAt ellipsize;
    public int arrowPos;
    public int leftMargin;
    public int bottomMargin;
    public View.OnClickListener clickListener;
}
