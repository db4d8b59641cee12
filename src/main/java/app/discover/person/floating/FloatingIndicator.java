/*
 * Keeps the state for an indicator that follows one item of a RecyclerView. updateIndicator finds
 * the view at a position and shifts the indicator along X to match it. Scroll callbacks and posted
 * tasks call it, and pendingPosition stores a scroll target until the list is attached.
 */
package app.discover.person.floating;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.display.util.CornerUtils;

public class FloatingIndicator {
    public interface IndicatorListener {

    }

    public RecyclerView recyclerView;
    public View indicatorView;
    public IndicatorListener listener;
    public int pendingPosition = -1;
    public int scrollPosition = 0;
    public int indicatorOffset = 0;
    public int indicatorMargin = 0;

    public FloatingIndicator() {
        indicatorOffset = CornerUtils.dp2px(81.0F) / 2;
        indicatorMargin = CornerUtils.dp2px(12.0F);
    }

    public static void updateIndicator(FloatingIndicator controller, int position) {
        if (controller.indicatorView == null) {
            return;
        }
        if (controller.recyclerView.getLayoutManager() == null) {
            return;
        }
        // findViewByPosition gives null for an item that is not laid out, such as one scrolled off
        // screen, so the indicator keeps its last place.
        View child = controller.recyclerView.getLayoutManager().findViewByPosition(position);
        if (child == null) {
            return;
        }
        controller.indicatorView.setVisibility(View.VISIBLE);
        // Example: if dp2px doubles values, a child whose left edge is 100px gives 100 + 81 - 24 =
        // 157px.
        float right = child.getLeft() + controller.indicatorOffset;
        float offset = right - controller.indicatorMargin;
        controller.indicatorView.setTranslationX(offset);
    }
}
