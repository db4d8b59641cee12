/*
 * Adds vertical spacing between grid rows: the first row gets none, later rows get 18dp on top,
 * and right and bottom stay zero. A cell's row is its adapter position divided by the column
 * count. That count is six on a tablet in landscape and three otherwise.
 */
package app.movielist.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.seltenex.util.SelteNexUtils;

import com.youku.ykletuslook.chat.movielist.MoviesFragment;

public class MovieItemDecoration extends RecyclerView.ItemDecoration {
    public final MoviesFragment fragment;

    public MovieItemDecoration(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        int remainder;
        if (SelteNexUtils.isTablet(fragment.getContext()) && !fragment.isPortrait) {
            remainder = 6;
        } else {
            remainder = 3;
        }
        // For example, position 7 with 3 columns is row 2 and gets the gap, while position 2 is
        // row 0 and gets none.
        int i = childAdapterPosition / remainder;
        if (i == 0) {
            outRect.top = 0;
        } else {
            outRect.top = SelteNexUtils.dpToPx(fragment.getContext(), 18.0F);
        }
        outRect.right = 0;
        outRect.bottom = 0;
    }
}
