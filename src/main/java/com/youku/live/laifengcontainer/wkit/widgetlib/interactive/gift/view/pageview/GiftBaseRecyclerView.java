/*
 * A reusable grid list: the constructor inflates a layout that holds a RecyclerView, then gives it
 * a vertical GridLayoutManager and a spacing decoration, and turns off item animations. Subclasses
 * supply the adapter through createAdapter, along with their own list access and checked-state
 * logic. setData copies the caller's items into data, builds and attaches the adapter on the first
 * call only, then mirrors data into the adapter's items and refreshes everything. Column count and
 * spacing are read only while the constructor runs.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.ScreenUtils;
import app.main.live.container.widget.interactive.gift.view.adapter.MaterialResult;
import app.main.live.container.widget.interactive.gift.view.page.decoration.ItemSpacingDecoration;
import app.main.live.container.widget.interactive.gift.view.page.listener.GiftAdapterClickListener;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础GridView实现,后续列表View需扩展自此View
 */

public abstract class GiftBaseRecyclerView<T> extends FrameLayout {

    public MaterialResult adapter;

    public List<T> data = new ArrayList<>();

    public RecyclerView recyclerView;

    public GiftItemClickListener itemClickListener;

    /**
     * 一行多少
     */
    public int numColumns = 4;
    /**
     * 间距
     */
    public int itemSpacing = ScreenUtils.dp2px(3);

    public GiftBaseRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GiftBaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBaseRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lfcontainer_lf_grid_recycler_layout, this);
        // The inflated layout must contain a RecyclerView with this id, or the cast and every
        // later call on recyclerView fail.
        recyclerView = (RecyclerView) findViewById(R.id.grid_layout);
        setDefaultLayoutManager(context);
        setDefaultItemDecoration(context);
        // With no item animator, notifyItemChanged and full refreshes redraw cells in place with
        // no transition.
        recyclerView.setItemAnimator(null);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract MaterialResult createAdapter(List<T> data);

    public abstract List<T> getData();

    public abstract void setCheckedById(boolean isChecked, String id);

    public void setData(List<T> data) {
        // data can be null here when a subclass has assigned null to it, so it is recreated before
        // use.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (this.data.size() > 0) {
            this.data.clear();
        }
        // A null argument throws here. Passing the list already held in data empties it first, so
        // the result is an empty list.
        this.data.addAll(data);
        if (adapter == null) {
            // The adapter and its click listener are created once; later calls reuse both and only
            // swap the items.
            adapter = createAdapter(this.data);
            recyclerView.setAdapter(adapter);
            adapter.clickListener = new GiftAdapterClickListener(this);
        }
        // The adapter's items are rebuilt from data, and then the whole list is redrawn.
        adapter.items.clear();
        adapter.items.addAll(this.data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置默认LayoutManager
     */
    public void setDefaultLayoutManager(Context context) {
        // This reads numColumns as it is during construction (4 by default). A later setNumColumns
        // does not reach this layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(context, numColumns);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置默认ItemDecoration，默认为有间距样式的装饰
     */
    public void setDefaultItemDecoration(Context context) {
        // itemSpacing is in pixels, converted from 3 dp when the field was initialised.
        ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(itemSpacing);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setScrollChangedListener(RecyclerView.OnScrollListener onScrollListener) {
        // Listeners are added, not replaced, so each call keeps the earlier ones active.
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * 设置点击回调接口
     */
    public void setItemClickInterface(GiftItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置每行个数,默认为4个
     */
    public void setNumColumns(int numColumns) {
        // Only stores the value; the grid built in the constructor keeps its column count.
        this.numColumns = numColumns;
    }


    /**
     * Receives the clicked position, its bean and the adapter that showed it, for both tap and
     * long press.
     */
    public interface GiftItemClickListener<T> {
        void onItemClick(int position, T bean, MaterialResult adapter);

        void onItemLongClick(int position, T bean, MaterialResult adapter);

    }

}
