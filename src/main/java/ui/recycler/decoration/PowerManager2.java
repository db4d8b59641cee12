package ui.recycler.decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A divider drawn between the rows of a list (androidx DividerItemDecoration). */
public class PowerManager2 extends DividerItemDecoration {
    /** orientation: LinearLayoutManager.VERTICAL or HORIZONTAL. */
    public PowerManager2(Context context, int orientation) {
        super(context, orientation);
    }
}
