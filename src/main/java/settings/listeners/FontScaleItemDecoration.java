/*
 * Adds the column-spacing dimension to the right edge of every item in the font-scale list except
 * the last. Items are separated with no trailing gap after the final one.
 */
package settings.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.activity.FontScaleActivity;

public class FontScaleItemDecoration extends RecyclerView.ItemDecoration {
	  public final FontScaleActivity activity;

	  public FontScaleItemDecoration(FontScaleActivity activity) {
	    this.activity = activity;
	  }

	  @Override
	  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
	    // Assumes the RecyclerView has an adapter; a null adapter throws here.
	    int itemCount = parent.getAdapter().getItemCount();

	    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
	    int position = lp.getViewLayoutPosition();
	    // The last position is itemCount − 1: with 5 items, position 4 gets no right offset.
	    if (position == itemCount - 1) {
	      outRect.right = 0;
	    } else {
	      outRect.right = DimenUtils.getDimensionPixelSize(activity, R.dimen.youku_column_spacing);
	    }
	  }
}
