/*
 * Adds a fixed right gap after each RecyclerView item except the last, using the overload of
 * getItemOffsets that takes an item index.
 */
package planet.comment;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.starchat.StarChatFragment;

import app.common.helpers.MiscUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

  public final int spacing;

  public SpaceItemDecoration(StarChatFragment fragment, int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, int index, RecyclerView parent) {
    // The last item gets no right gap; every other item gets spacing.
    int padding = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
    if (index == padding) {
      outRect.right = 0;
    } else {
      outRect.right = spacing;
    }
  }
}
