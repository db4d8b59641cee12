/*
 * Drives a paged player component: init builds a pager adapter from the model's item values,
 * rebinds page lists the adapter already holds, shows a tab strip only when there is more than one
 * value, and routes page changes back into selectItem. selectItem keeps the static selectedIndex,
 * the tab adapter's highlight, the pager and the tab strip's scroll position in step. Because
 * selectedIndex is static, every presenter instance reads and writes the same value, and init
 * clamps it against its own list first. selectItem does nothing until init has created tabAdapter.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.arch.item.ComponentItem;
import app.core.widget.utils.SizeUtils;
import app.vase.child.networkplayer.NetworkPlayerItemAdapter;
import app.vase.child.networkplayer.NetworkPlayerPagerAdapter;
import app.vase.child.networkplayer.NetworkPlayerTabAdapter;

import com.alibaba.vase.v2.petals.child.networkplayer.contract.ChildNetworkPlayerContract$Model;
import com.alibaba.vase.v2.petals.child.networkplayer.contract.ChildNetworkPlayerContract$Presenter;
import com.alibaba.vase.v2.petals.child.networkplayer.contract.ChildNetworkPlayerContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;

public class ChildNetworkPlayerPresenter extends AbsPresenter<ChildNetworkPlayerContract$Model, ChildNetworkPlayerContract$View, ComponentItem> implements ChildNetworkPlayerContract$Presenter<ChildNetworkPlayerContract$Model, ComponentItem> {

    /**
     * Shared by all instances; init resets it to 0 when it does not fit the current list, so 3
     * with a two-entry list becomes 0.
     */
    public static int selectedIndex = 0;

    /**
     * Created anew on each init and null before the first one, which selectItem treats as not
     * ready.
     */
    public NetworkPlayerTabAdapter tabAdapter;

    /**
     * Kept so the next init can detach it before adding a new one, so pager callbacks do not pile
     * up on a reused view.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        ArrayList list = mModel.getItemValues();
        if (list.size() <= selectedIndex) {
            selectedIndex = 0;
        }
        NetworkPlayerPagerAdapter adapter = new NetworkPlayerPagerAdapter(mView.getRenderView().getContext(), mService);
        adapter.model = mModel;
        // Horizontal models get two columns per page; otherwise columns is 0.
        if (adapter.model.isHorizontal()) {
            adapter.columns = 2;
        } else {
            adapter.columns = 0;
        }
        // One page per item value.
        adapter.count = adapter.model.getItemValues().size();
        // Rebind pages that already have an item list
        for (int i = 0; i < adapter.count; i++) {
            RecyclerView pageView = adapter.pageViews.get(i);
            if (pageView != null) {
                RecyclerView.Adapter pageAdapter = pageView.getAdapter();
                if (pageAdapter instanceof NetworkPlayerItemAdapter) {
                    NetworkPlayerItemAdapter itemAdapter = (NetworkPlayerItemAdapter) pageAdapter;
                    adapter.fillPage(i, adapter.model.getTabItems(i), itemAdapter);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        }
        // Attached only after model, columns and count are set and existing pages are rebound.
        mView.getViewPager().setAdapter(adapter);

        tabAdapter = new NetworkPlayerTabAdapter(mService);
        // With zero or one value the strip is hidden and gets no adapter, but tabAdapter itself is
        // still non-null, so selectItem keeps working.
        if (list.size() <= 1) {
            mView.getTabRecyclerView().setVisibility(View.GONE);
        } else {
            mView.getTabRecyclerView().setVisibility(View.VISIBLE);
            tabAdapter.listener = new ChildNetworkPlayerPresenter$TabSelectHandler(this);
            tabAdapter.items = list;
            tabAdapter.selectedIndex = selectedIndex;
            mView.getTabRecyclerView().setAdapter(tabAdapter);
        }
        // Runs before the page listener is attached, so this jump to the clamped selection does
        // not call selectItem.
        mView.getViewPager().setCurrentItem(selectedIndex);
        if (pageChangeListener != null) {
            mView.getViewPager().removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Passes false because the pager is already on this page; only the tab highlight
                // and tab scroll need to follow.
                selectItem(ChildNetworkPlayerPresenter.this, position, false);
            }
        };
        mView.getViewPager().addOnPageChangeListener(pageChangeListener);
        // Paints the component background from the model's color.
        mView.showTabTitle(mModel.getBgColor());
    }

    // Syncs the selected tab, optionally the pager, and keeps the tab visible
    public static void selectItem(ChildNetworkPlayerPresenter me, int index, boolean scrollPager) {
        ArrayList items = me.mModel.getItemValues();
        // Ignores calls before init, indexes outside the item list and re-selecting the current
        // index.
        if (me.tabAdapter != null && index < items.size() && index >= 0 && selectedIndex != index) {
            // The pager jump skips the smooth-scroll animation.
            if (scrollPager) {
                me.mView.getViewPager().setCurrentItem(index, false);
            }
            selectedIndex = index;
            me.tabAdapter.selectedIndex = index;
            me.tabAdapter.notifyDataSetChanged();
            // LinearLayoutManager reports -1 when no tab is laid out, which skips the scroll
            // below.
            int first = me.mView.getLinearLayoutManager().findFirstVisibleItemPosition();
            int last = me.mView.getLinearLayoutManager().findLastVisibleItemPosition();
            // Scrolls when the tab sits at or past either visible edge: with first 2 and last 5,
            // index 1 or 5 scrolls, index 3 does not.
            if (first >= 0 && last >= 0 && (index <= first || index >= last)) {
                me.mView.getTabRecyclerView().smoothScrollToPosition(index);
            }
        }
    }

    public ChildNetworkPlayerPresenter(String tag, String tagType, View view, IService service, String param) {
        super(tag, tagType, view, service, param);
    }

}
