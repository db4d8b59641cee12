package app.lib.vase.petals.theatre.collection.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.theatrecollection.view.TheatreCollectionView;

/** Spacing of the theatre collection's horizontal list: the view's itemSpace after every item but the last. */
public class TheatreCollectionItemHelper extends RecyclerView.ItemDecoration {
    public final TheatreCollectionView view;

    public TheatreCollectionItemHelper(TheatreCollectionView view) {
        this.view = view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, position >= 0 && position < count - 1 ? view.itemSpace : 0, 0);
    }
}
