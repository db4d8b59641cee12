package multiscreen.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

/** Item decorations of the multi-screen panel's lists. */
public class ItemDecorations {

    /** Leaves the item spacing (player_space_item_bottom) under each item of a vertical list. */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int bottomSpace;

        public SpacingDecoration(Context context) {
            this.bottomSpace = context.getResources().getDimensionPixelOffset(R.dimen.player_space_item_bottom);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }
}
