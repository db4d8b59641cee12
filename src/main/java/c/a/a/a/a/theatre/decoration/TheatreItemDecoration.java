/*
 * Spaces theatre items horizontally. The first item sits flush at the start, and each later item
 * is shifted right by the dim_7 dimension.
 */
package c.a.a.a.a.theatre.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.theatrevideo.view.TheatreVideoView;
import com.hihonor.youku.video.R;

public class TheatreItemDecoration extends RecyclerView.ItemDecoration {
    public TheatreItemDecoration(TheatreVideoView view) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(parent.getChildLayoutPosition(view) == 0){
            outRect.left = 0;
        }else {
            // The offset is read from resources on every call and converted to whole pixels by
            // getDimensionPixelOffset.
            outRect.left = view.getResources().getDimensionPixelOffset(R.dimen.dim_7);
        }
    }
}
