package app.core.planet.comment.exposure;

import androidx.recyclerview.widget.RecyclerView;

import app.core.display.util.CornerUtils;

/**
 * Works out the width a comment's image list may use: the list's own width once it is laid out,
 * else the screen width less the list's and its parent's horizontal padding. The last result is
 * kept, so a list not yet laid out reuses it.
 */
public class MarginCarrier {
    public int width;

    /** The usable width of list, in px. */
    public int attach(RecyclerView list) {
        if (list == null) {
            return width;
        }
        int w = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
        if (w <= 0) {
            w = CornerUtils.getScreenWidth() - list.getPaddingLeft() - list.getPaddingRight();
            if (list.getParent() instanceof android.view.View) {
                android.view.View parent = (android.view.View) list.getParent();
                w -= parent.getPaddingLeft() + parent.getPaddingRight();
            }
        }
        if (w > 0) {
            width = w;
        }
        return width;
    }
}
