package app.tv.common.ui.widget.list.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of the given pixels between the items of a list, along its direction (vertical or
 * horizontal); with spaceBeforeFirst the first item gets it too.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final boolean spaceBeforeFirst;
    public final boolean vertical;

    public SpaceItemDecoration(int space, boolean spaceBeforeFirst, boolean vertical) {
        this.space = space;
        this.spaceBeforeFirst = spaceBeforeFirst;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int offset = position > 0 || (position == 0 && spaceBeforeFirst) ? space : 0;
        if (vertical) {
            outRect.set(0, offset, 0, 0);
        } else {
            outRect.set(offset, 0, 0, 0);
        }
    }
}
