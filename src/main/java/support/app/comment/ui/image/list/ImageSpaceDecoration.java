package support.app.comment.ui.image.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The gap between the images of a comment's image list: every image but the last gets spacing px
 * on its right.
 */
public class ImageSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public ImageSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
        outRect.right = position == last ? 0 : spacing;
    }
}
