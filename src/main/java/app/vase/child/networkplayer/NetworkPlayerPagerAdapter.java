/*
 * Builds one RecyclerView page per ViewPager position for the network player, laying items out as
 * a grid when columns is positive and as a horizontal list otherwise. Each page gets its own
 * NetworkPlayerItemAdapter filled from model.getTabItems(position); in grid mode under responsive
 * support the list is trimmed to whole rows. Built pages are tracked in pageViews by position and
 * dropped in destroyItem. count, columns and model are read when pages are built, so they have to
 * be set before the pager instantiates any.
 */
package app.vase.child.networkplayer;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import arch.render.WrappedLinearLayoutManager;
import app.log3.ViewUtils;
import app.child.alvenia.GridSpacingDecoration;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;
import app.responsive.layout.ResponsiveSize;

import com.alibaba.vase.v2.petals.child.networkplayer.contract.ChildNetworkPlayerContract$Model;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.List;

public class NetworkPlayerPagerAdapter extends PagerAdapter {

    public Context context;
    public IService service;

    public int count = 0;

    public SparseArray<RecyclerView> pageViews = new SparseArray<>();

    public int columns = 0;//一行几列
    public int margin = 0;//屏幕左右边
    public int columnSpacing = 0;
    public ChildNetworkPlayerContract$Model model;

    public NetworkPlayerPagerAdapter(Context context, IService service) {
        this.context = context;
        this.service = service;
        // Side margin and column spacing are read once from the pixel style values and stay fixed
        // for this adapter.
        margin = (int) PixelStyleParser.getInstance().getValue(context, "youku_margin_left");
        columnSpacing = (int) PixelStyleParser.getInstance().getValue(context, "youku_column_spacing");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pageViews.remove(position);
    }

    public final void fillPage(int position, List<BasicItemValue> tabItems, NetworkPlayerItemAdapter adapter) {
        // Trims only when there are more items than columns: 4 columns and 10 items keep the first
        // 8, two full rows, while 3 items with 4 columns stay as they are.
        if (columns > 0 && tabItems != null && ResponsiveIntelligence.isResponsiveSupported() && tabItems.size() > columns) {
            int size = tabItems.size();
            List<BasicItemValue> copyItems = tabItems.subList(0, size - size % columns);
            adapter.setItems(position, copyItems);
        } else {
            adapter.setItems(position, tabItems);
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(context);
        if (columns > 0) {
            // clipToPadding false lets cells scroll into the margin area instead of being cut off
            // at the padding.
            recyclerView.setPadding(margin, 0, margin, 0);
            recyclerView.setClipToPadding(false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(new GridSpacingDecoration(columns, margin, columnSpacing));
        } else {
            recyclerView.setPadding(margin, 0, margin, 0);
            recyclerView.setClipToPadding(false);
            recyclerView.setLayoutManager(new WrappedLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new SpaceItemDecoration());
        }

        // A RecyclerView built just above has no adapter yet, so the else branch creates the
        // adapter for this page.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        NetworkPlayerItemAdapter networkPlayerItemAdapter;
        if (adapter instanceof NetworkPlayerItemAdapter) {
            networkPlayerItemAdapter = (NetworkPlayerItemAdapter) adapter;
        } else {
            ResponsiveSize responsiveSize = null;
            if (columns > 0) {
                responsiveSize = new ResponsiveSize();
                // With responsive support the full screen width is used; otherwise the shorter
                // screen side, so a phone in landscape sizes cells as in portrait.
                int screenWidth = ResponsiveIntelligence.isResponsiveSupported() ? ViewUtils.getScreenWidth(recyclerView.getContext()) : Math.min(ViewUtils.getScreenWidth(recyclerView.getContext()),
                        ViewUtils.getScreenHeight(recyclerView.getContext()));
                int itemWidth = ResponsiveLayout.scaleInt(recyclerView.getContext(), columns);
                // Content width inside both side margins: a 1080 pixel screen with 36 pixel
                // margins gives 1008.
                int width = (screenWidth - 2 * margin);
                int margin = columnSpacing;
                int i = MiscUtils.splitWidth(itemWidth, -1, margin, width, itemWidth);
                responsiveSize.suggestWidth = i;
                // Height follows 16:9 with integer division first: width 330 gives 330 / 16 = 20,
                // times 9 = 180.
                i = i / 16 * 9;
                responsiveSize.suggestHeight = i;
            }
            networkPlayerItemAdapter = new NetworkPlayerItemAdapter(service, responsiveSize);
            recyclerView.setAdapter(networkPlayerItemAdapter);
        }
        List<BasicItemValue> tabItems = model.getTabItems(position);
        fillPage(position, tabItems, networkPlayerItemAdapter);
        networkPlayerItemAdapter.notifyDataSetChanged();

        // Each page wraps its height to its content and fills the pager's width.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        container.addView(recyclerView, params);
        pageViews.put((Integer) position, recyclerView);
        return recyclerView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every cell after the first gets a left gap of youku_column_spacing, so the first
            // cell starts flush with the padding.
            if (parent.getChildLayoutPosition(view) > 0) {
                outRect.left = view.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing);
            }
        }
    }
}
