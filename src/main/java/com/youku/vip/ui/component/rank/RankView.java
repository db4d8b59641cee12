/*
 * Rank component view that shows pages in a ViewPager backed by its own RankPagerAdapter. The
 * constructor measures one inflated list-item layout to fix the pager's height, puts that view
 * into the adapter's pool and attaches the adapter. notifyDataChanged hands the adapter the
 * current presenter before refreshing it. initCssBinder passes the CSS binder on to the adapter.
 */
package com.youku.vip.ui.component.rank;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.vip.rank.RankPagerAdapter;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.css.binder.CssBinder;

public class RankView extends AbsView<Contract$Presenter> implements Contract$View<Contract$Presenter> {

    public RankPagerAdapter adapter = new RankPagerAdapter();
    public ViewPager viewPager;
    public int itemHeight;

    public RankView(View view) {
        super(view);
        viewPager = view.findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // rebuilt during swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(view.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing));
        // viewpager高度固定
        View inflate = View.inflate(view.getContext(), R.layout.vip_component_rank_list_item_view, null);
        // Measuring with UNSPECIFIED specs gives the item its natural height; itemHeight starts at
        // 0 in every new instance, so this runs on each construction.
        if (itemHeight == 0) {
            inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemHeight = inflate.getMeasuredHeight();
        }

        if (inflate != null) {
            // The measured view goes into the adapter's view pool rather than being discarded
            // after measuring.
            adapter.viewPool.release(inflate);
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Without layout params, the pager keeps the height set by its layout.
        if(layoutParams!=null){
            layoutParams.height = itemHeight;
            viewPager.setLayoutParams(layoutParams);
        }

        viewPager.setAdapter(adapter);
    }

    @Override
    public void notifyDataChanged() {
        // The presenter is assigned on every refresh, so the adapter always reads through the one
        // currently bound to this view.
        adapter.presenter = mPresenter;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initCssBinder(CssBinder cssBinder) {
        adapter.cssBinder = cssBinder;
    }

}
