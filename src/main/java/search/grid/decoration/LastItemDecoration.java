package search.grid.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索dto item之间的Decoration
 */
public class LastItemDecoration extends RecyclerView.ItemDecoration {

    public final int leftSpacing;
    public final int rightSpacing;

    public LastItemDecoration(int leftSpacing, int rightSpacing) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item gets no offset. Every other item gets only left and right
        // spacing, with no vertical offset.
        if (position == state.getItemCount() - 1) {
            outRect.setEmpty();
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(leftSpacing, 0, rightSpacing, 0);
    }
}
