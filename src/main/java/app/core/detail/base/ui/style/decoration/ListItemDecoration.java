package app.core.detail.base.ui.style.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the rows of a vertical list: every row but the first gets 9dp above it.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ListItemDecoration(Context context) {
        this.spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position > 0) {
            outRect.top = spacing;
        }
    }
}
