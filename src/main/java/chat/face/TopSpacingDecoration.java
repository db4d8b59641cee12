/*
 * Adds a fixed gap above every list item except the first, converting the dp value to pixels once
 * at construction.
 */
package chat.face;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.ScreenUtils;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public int topSpacing;

    public TopSpacingDecoration(int spacing) {
        this.topSpacing = ScreenUtils.dpToPx(spacing);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // Position 0, and views without an adapter position (-1), get no top offset.
        if (position > 0) {
            outRect.top = this.topSpacing;
        }
    }
}
