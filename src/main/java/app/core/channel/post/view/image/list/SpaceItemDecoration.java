package app.core.channel.post.view.image.list;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a 6dp gap between the images of a post's strip (none before the first). */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int SPACE_DP = 6;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int space = (int) (SPACE_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        outRect.set(position > 0 ? space : 0, 0, 0, 0);
    }
}
