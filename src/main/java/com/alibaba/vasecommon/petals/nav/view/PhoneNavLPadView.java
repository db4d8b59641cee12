/*
 * Wider-screen variant of the scrolling nav list. It reuses PhoneNavLView's fields and
 * getRecyclerView, but it sizes gaps from the full screen width and five icons. It also gives the
 * first item half a gap on its left, so that item also sits in from the edge.
 */
package com.alibaba.vasecommon.petals.nav.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$View;
import com.hihonor.youku.video.R;

public class PhoneNavLPadView extends PhoneNavLView implements PhoneNavContract$View {
    public PhoneNavLPadView(View rootView) {
        super(rootView);
    }

    @Override
    public void setLargeLayout(final boolean large) {
        // Decorations are swapped only when the mode changes. Index 0 is the spacing decoration
        // added in initView, so the old one is replaced rather than stacked.
        if (large != largeLayout) {
            recyclerView.removeItemDecorationAt(0);
            largeLayout = large;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildLayoutPosition(view) > 0) {
                        outRect.left = large ? largeItemOffset : itemOffset;
                    } else {
                        // The first item gets half the gap, for example 100 when the gap is 200.
                        outRect.left = (large ? largeItemOffset : itemOffset) / 2;
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) renderView;
        Context context = recyclerView.getContext();

        int iconSize = DimenUtils.getDimensionPixelSize(context, R.dimen.resource_size_54);
        // This is the space left after five icons; for example, a width of 1600 and an icon of 120
        // leave 1000.
        int totalOffset = ViewUtils.getScreenWidth(context) - iconSize * 5;
        // The large gap divides by 5.5 and truncates, so 1000 gives 181, while the normal gap
        // gives 1000 / 5 = 200.
        largeItemOffset = (int) (totalOffset / 5.5f);
        itemOffset = totalOffset / 5;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        largeLayout = false;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.left = itemOffset;
                } else {
                    outRect.left = itemOffset / 2;
                }
            }
        });
        new ListPrefetchHelper(recyclerView).attach();
        // Padding is cleared so that the item offsets alone set the horizontal spacing.
        recyclerView.setPadding(0,0,0,0);
    }
}
