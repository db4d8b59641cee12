/*
 * Adds horizontal gaps around RecyclerView items. The first item gets a leading margin, the last
 * gets a trailing margin, and every other item gets a column gap after it.
 */
package c.a.a.a.a.margin.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    public int marginStart = DimenUtils.getDimension(R.dimen.youku_margin_left);
    public int columnSpacing = DimenUtils.getDimension(R.dimen.youku_column_spacing);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent == null) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        // This uses the layout position. With three items, item 0 gets left marginStart and right
        // columnSpacing, item 1 gets left 0 and right columnSpacing, and item 2 gets left 0 and
        // right marginStart. A lone item gets marginStart on both sides.
        int position = parent.getChildLayoutPosition(view);
        //第一个
        if (position == 0) {
            outRect.left = marginStart;
        } else {
            outRect.left = 0;
        }
        //最后一个
        if (position == adapter.getItemCount() - 1) {
            outRect.right = marginStart;
        } else {
            outRect.right = columnSpacing;
        }
    }
}
