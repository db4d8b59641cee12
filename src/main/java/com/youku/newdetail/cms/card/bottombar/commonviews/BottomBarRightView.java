/*
 * Right-hand region of the detail bottom bar. It is a FrameLayout whose only child, a horizontal
 * LinearLayout, is pinned to the right edge and centered vertically. Item views go into
 * itemContainer with LayoutParams from createItemParams. Those params either split the player
 * width evenly or wrap content with a slight overlap.
 */
package com.youku.newdetail.cms.card.bottombar.commonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.main.detail.page.holder.ActivityDataHolder;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;

@Deprecated
public class BottomBarRightView extends FrameLayout {

    public SparseArray<BottomBarCommonShortView> shortViews = new SparseArray<BottomBarCommonShortView>();
    public ActivityDataHolder pageData;

    public LinearLayout itemContainer;

    /**
     * When weightAllScreen is true, each of size items gets (player width - 10 dp) / size px, e.g.
     * (1080 - 30) / 5 = 210 at 3x density, so size must be nonzero. Otherwise items wrap their
     * content and overlap the previous one by 2 dp. The isLast flag is stored on the view as a tag
     * either way.
     */
    public final LinearLayout.LayoutParams createItemParams(View itemView, boolean weightAllScreen, int size, boolean isLast) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                weightAllScreen ? (int) (DetailUtil.getPlayerWidth(getContext()) - DetailUtil.dpToPx(getContext(), 10)) / size : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (!weightAllScreen) {
            params.leftMargin = -(int) DetailUtil.dpToPx(getContext(), 2);
        }
        itemView.setTag(R.id.detail_func_bar_view_islast, isLast);
        return params;
    }


    public BottomBarRightView(Context context) {
        this(context, null);
    }

    public BottomBarRightView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomBarRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DetailUtil.dpToPx(getContext(), 28);

        itemContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams itemContainerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right and center-vertical gravity keeps the wrap-content row flush with the right edge
        // however many items it holds.
        itemContainerParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(itemContainer, itemContainerParams);

    }

}
