/*
 * Spaces the items of a sign-in list. The first item gets the edge spacing on its left. The last
 * item gets item spacing on its left and edge spacing on its right. Every other item gets item
 * spacing on its left.
 */
package c.a.a.a.a.signin.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.signin.view.SignInView;


public class SignInItemDecoration extends RecyclerView.ItemDecoration {

    public final int edgeSpacing;
    public final int itemSpacing;

    public SignInItemDecoration(SignInView signInView, int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A lone item is position 0 and takes this branch, so it gets no right edge spacing.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = edgeSpacing;
        } else if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
            outRect.left = itemSpacing;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = itemSpacing;
        }
    }
}
