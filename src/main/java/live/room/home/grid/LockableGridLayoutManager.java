/*
 * Grid layout manager whose vertical scrolling can be switched off at run time by clearing
 * scrollEnabled.
 */
package live.room.home.grid;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class LockableGridLayoutManager extends GridLayoutManager {

    public boolean scrollEnabled = true;

    public LockableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the inherited orientation check must allow it, so a horizontal grid
        // never scrolls vertically.
        return scrollEnabled && super.canScrollVertically();
    }
}
