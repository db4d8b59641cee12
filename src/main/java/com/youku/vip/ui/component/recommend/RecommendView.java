/*
 * Binds the recommend card's header icon and title and feeds a horizontal RecyclerView of items
 * through a RecommendAdapter. The constructor looks up the views and sets up spacing, layout and
 * adapter; showData later refills the adapter's items and header data, while bindCss and bindStyle
 * pass styling to the adapter and the title.
 */
package com.youku.vip.ui.component.recommend;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.vip.center.ImageLoader;
import app.vip.recommend.adapter.RecommendAdapter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

import java.util.List;

public class RecommendView extends AbsView<RecommendContract$Presenter> implements RecommendContract$View<RecommendContract$Presenter> {
    public RecommendAdapter adapter;
    public final TUrlImageView iconView;
    public RecyclerView recyclerView;
    public final TextView titleView;

    // Adds spacing after each item and the screen margins before the first and after the last item.
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            // The right spacing is set first so the last-item check can replace it; the two
            // position checks run independently, so a single item can receive both the left and
            // the right margin.
            rect.right = this.spacing;
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                // getDimension returns pixels as a float and the cast truncates, so 16.8 becomes
                // 16.
                rect.left = (int) view.getResources().getDimension(R.dimen.youku_margin_left);
            }
            if (recyclerView.getChildAdapterPosition(view) == MiscUtils.getItemCountWithOffset(recyclerView, -1)) {
                rect.right = (int) view.getResources().getDimension(R.dimen.youku_margin_right);
            }
        }
    }

    public RecommendView(View view) {
        super(view);
        this.iconView = (TUrlImageView) view.findViewById(R.id.card_header_icon);
        this.titleView = (TextView) view.findViewById(R.id.card_header_title);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.adapter = new RecommendAdapter();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and reverseLayout is false, so items run
        // left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), 0, false);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration((int) view.getResources().getDimension(R.dimen.youku_column_spacing)));
        // With nested scrolling off, this list does not dispatch nested scroll events to a
        // scrolling parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void bindCss() {
        super.bindCss();
        RecommendAdapter recommendAdapter = this.adapter;
        if (recommendAdapter != null) {
            // Hands this view's CSS binder to the adapter; the null check guards the public
            // adapter field.
            recommendAdapter.cssBinder = getCssBinder();
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        styleVisitor.bindStyleColor(this.titleView, "sceneCardHeaderTitleColor");
    }

    @Override // com.youku.vip.ui.component.recommend.RecommendContract$View
    public void showData(JSONObject headerData, List<Node> nodes) {
        if (this.adapter != null) {
            // The presenter is handed to the adapter on every call, so it is present once the
            // first data arrive.
            this.adapter.presenter = this.mPresenter;
            // Items are replaced, not appended: the list is cleared first, and a null node list
            // leaves it empty.
            this.adapter.items.clear();
            if (nodes != null) {
                this.adapter.items.addAll(nodes);
            }
            this.adapter.headerData = headerData;
            // A full refresh, since both the item list and the header data may have changed.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override // com.youku.vip.ui.component.recommend.RecommendContract$View
    public void setIcon(String iconUrl) {
        // The fallback drawable is set before loading so it is in place if the load fails.
        this.iconView.setErrorImageResId(R.drawable.vip_left_icon);
        ImageLoader.loadImage(this.iconView, iconUrl);
    }

    @Override // com.youku.vip.ui.component.recommend.RecommendContract$View
    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
