/*
 * A horizontal card list that snaps one page at a time on phones and spaces its items with its own
 * decoration. The constructor attaches a PagerSnapHelper to the inherited recyclerView unless the
 * device is a pad or a foldable. initItemDecoration sets the margin and spacing fields and adds a
 * decoration that reads them.
 */
package com.youku.socialcircle.components.recommend_creators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.unic.util.CollectionUtils;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.hihonor.youku.video.R;
import com.youku.socialcircle.components.square.PkTopicView;

/*
 * 复写 PkTopicView 的 initItemDecoration 方法
 */
public class HorizontalPageSnapView<P extends HorizontalBaseContract$Presenter> extends PkTopicView<P> implements HorizontalBaseContract$View<P> {

    /**
     * Stays null on pad and foldable devices, where the list scrolls without snapping.
     */
    public PagerSnapHelper snapHelper;

    public HorizontalPageSnapView(View view) {
        super(view);
        if (!DeviceUtils.isPadDevice() && !DeviceUtils.isFoldDevice()) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public void initItemDecoration() {
        // Each item gets half the column spacing on each side, so neighbours add up to the full
        // gap. For example, 24px spacing gives 12px per side and 24px between items; with 25px,
        // integer division gives 12 per side and a 24px gap.
        itemSpace = CollectionUtils.getDimensionPixelSize(R.dimen.youku_column_spacing) / 2;
        firstItemMargin = lastItemMargin = CollectionUtils.getDimensionPixelSize(R.dimen.youku_margin_left);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Deprecated
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                // Without a parent or adapter, no offsets are written and outRect keeps its
                // incoming values.
                if (parent == null || parent.getAdapter() == null) {
                    return;
                }
                // Position 0 is checked first, so in a one-item list that item gets
                // firstItemMargin on the left and itemSpace on the right, never lastItemMargin.
                if (position == 0) {
                    outRect.left = firstItemMargin;
                    outRect.right = itemSpace;
                } else if (position == MiscUtils.getLastPosition(parent, -1)) {
                    outRect.left = itemSpace;
                    outRect.right = lastItemMargin;
                } else {
                    outRect.left = outRect.right = itemSpace;
                }
            }
        });
    }
}
