/*
 * Adds a fixed gap above every RecyclerView item except the first, spacing items apart without
 * padding the top of the list.
 */
package app.recycler.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopOffsetDecoration extends RecyclerView.ItemDecoration {
    public int topOffset;

    public TopOffsetDecoration(int offset) {
        this.topOffset = offset;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Removed views report NO_POSITION (-1), which, like position 0, gets no offset.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Items after the first one get the top offset
        if (childAdapterPosition > 0) {
            rect.top = this.topOffset;
        }
    }
}
