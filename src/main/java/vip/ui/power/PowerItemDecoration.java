/*
 * Sets per-item spacing in UserPowerView's list from that view's itemSpacing and borderWidth: the
 * first two positions get itemSpacing on the left, the last two get it on the right, and even
 * positions get borderWidth below.
 */
package vip.ui.power;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.context.holder.AppContextHolder;

import com.youku.vip.ui.component.userpower.UserPowerView;

public class PowerItemDecoration extends RecyclerView.ItemDecoration {
    public final UserPowerView powerView;

    public PowerItemDecoration(UserPowerView userPowerView) {
        this.powerView = userPowerView;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int itemCount = this.powerView.adapter.getItemCount();
        // The first test wins: with 6 items, position 0 gets left itemSpacing and right
        // borderWidth, and position 4 gets left 0 and right itemSpacing; with 3 items position 1
        // still takes this first branch. A view with no adapter position returns -1 and also lands
        // here.
        if (childAdapterPosition < 2) {
            rect.left = this.powerView.itemSpacing;
            rect.right = this.powerView.borderWidth;
        } else if (childAdapterPosition >= itemCount - 2) {
            rect.left = 0;
            rect.right = this.powerView.itemSpacing;
        } else {
            rect.left = 0;
            rect.right = this.powerView.borderWidth;
        }
        // Even positions get the bottom border and odd ones none; -1 gets none.
        if ((childAdapterPosition + 1) % 2 != 0) {
            rect.bottom = this.powerView.borderWidth;
        } else {
            rect.bottom = 0;
        }
        if (AppContextHolder.debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("getItemOffsets() called with: outRect = [");
            sb.append(rect);
            sb.append("], view = [");
            sb.append(childAdapterPosition);
            sb.append("]");
            String sb2 = sb.toString();
        }
    }
}
