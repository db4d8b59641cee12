/*
 * Horizontal star chat list view that reuses the PK topic view and replaces its spacing with a
 * decoration that gives outer margins at both ends and even gaps between cards.
 */
package com.youku.socialcircle.components.star;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.unic.util.CollectionUtils;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.hihonor.youku.video.R;
import com.youku.socialcircle.components.square.PkTopicView;

public class StarChatComponentView<P extends HorizontalBaseContract$Presenter>
        extends PkTopicView<P>
        implements HorizontalBaseContract$View<P> {
    public StarChatComponentView(View renderView) {
        super(renderView);
    }

    @Override
    public void initItemDecoration() {
        // Half the column spacing goes on each side of every inner edge, so two neighbouring cards
        // end up one full column spacing apart.
        itemSpace = CollectionUtils.getDimensionPixelSize(R.dimen.youku_column_spacing) / 2;
        firstItemMargin = lastItemMargin = CollectionUtils.getDimensionPixelSize(R.dimen.youku_margin_left);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            @Deprecated
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

                if (parent == null || parent.getAdapter() == null) {
                    return;
                }

                if (position == 0) {
                    outRect.left = firstItemMargin;
                    outRect.right = itemSpace;

                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = itemSpace;
                    outRect.right = lastItemMargin;

                } else {
                    outRect.left = outRect.right = itemSpace;
                }
            }
        });
    }
}
