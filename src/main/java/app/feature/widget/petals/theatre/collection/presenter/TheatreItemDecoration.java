package app.feature.widget.petals.theatre.collection.presenter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.theatrecollection.presenter.TheatreCollectionPresenter;

/**
 * Gaps between the theatre collection's items: in tile mode a grid of three per row (a right gap
 * but after each third item, and a top gap of three spacings before the later rows, as the
 * atmosphere collection lays them out); otherwise a horizontal row with a right gap after all but
 * the last item.
 */
public class TheatreItemDecoration extends RecyclerView.ItemDecoration {
    public final TheatreCollectionPresenter presenter;
    public final int columnSpacing;

    public TheatreItemDecoration(TheatreCollectionPresenter presenter, int columnSpacing) {
        this.presenter = presenter;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (presenter != null && presenter.tileMode) {
            outRect.right = (position + 1) % 3 == 0 ? 0 : columnSpacing;
            outRect.top = position >= 3 ? columnSpacing * 3 : 0;
        } else {
            int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
            outRect.right = position < count - 1 ? columnSpacing : 0;
        }
    }
}
