/*
 * Sets up the list of the general scroll card once, at construction. The list gets a horizontal,
 * non-reversed linear layout manager and a ListDividerDecoration built from the left margin and
 * column spacing styles. The list field is final, so the presenter only binds items to it.
 */
package com.alibaba.vase.v2.petals.child.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import app.child.alvenia.ListDividerDecoration;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class ChildGeneralScrollView extends AbsView<ChildGeneralScrollPresenter> {
    public final RecyclerView recyclerView;

    public ChildGeneralScrollView(View view) {
        super(view);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new WrappedLinearLayoutManager(view.getContext(), 0, false));
        // Style values are read from the render view's context and truncated to int pixels.
        int columnSpacing = ((PixelStyleParser.getInstance().getStyleValue(this.getRenderView().getContext(), "youku_column_spacing"))).intValue();
        int marginLeft = ((PixelStyleParser.getInstance().getStyleValue(this.getRenderView().getContext(), "youku_margin_left"))).intValue();
        // The decoration takes 0, the left margin and the column spacing, in that order.
        this.recyclerView.addItemDecoration(new ListDividerDecoration(0, marginLeft, columnSpacing));
    }
}
