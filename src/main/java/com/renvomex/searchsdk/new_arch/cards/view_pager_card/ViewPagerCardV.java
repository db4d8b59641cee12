/*
 * View side of the pager card: a TitleTabIndicator bound to a ViewPager whose pages are
 * ViewPagerCardFragment instances. The constructor sets up tab layouts, spacing and colors, sizes
 * the pager from the font scale and hooks page events. render fills the tabs and the adapter from
 * the DTO, creating the adapter on the first successful render and reusing it afterwards. Settling
 * on a page sends that page's tracking event, and selecting a page makes it request its data.
 */
package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import search.util.SearchUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.view_pager_card.dto.ViewPagerCardDTO;
import com.renvomex.searchsdk.new_arch.cards.view_pager_card.fragment.ViewPagerCardFragment;
import com.renvomex.searchsdk.view.TitleTabIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPagerCardV extends CardBaseView<ViewPagerCardP> {

    private final TitleTabIndicator mTabIndicator;
    private final ViewPager mViewPager;
    private ViewPagerCardAdapter mViewPagerAdapter;

    public ViewPagerCardV(View view) {
        super(view);
        mTabIndicator = (TitleTabIndicator) view.findViewById(R.id.tab_indicator);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // An offset of 0 means the pager rests exactly on this position, not between two
                // pages. The tracking event is sent only then, not on every scroll frame.
                if (positionOffset == 0 && mViewPagerAdapter != null) {
                    Fragment fragment = mViewPagerAdapter.getItem(position);
                    if (fragment instanceof ViewPagerCardFragment) {
                        ((ViewPagerCardFragment) fragment).sendUtEvent();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mViewPagerAdapter != null) {
                    // Selecting a page is what triggers its data request.
                    Fragment fragment = mViewPagerAdapter.getItem(position);
                    if (fragment instanceof ViewPagerCardFragment) {
                        ((ViewPagerCardFragment) fragment).doRequest();
                    }
                }

            }
        });
        mTabIndicator.setDefaultItemViewLayout(R.layout.card_view_pager_tab_item);
        mTabIndicator.setGapWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_horz_spacing_l));
        mTabIndicator.setContainerPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left), 0);
        mTabIndicator.updateTextColors(mContext.getResources().getColor(R.color.ykn_secondary_info), mContext.getResources().getColor(R.color.ykn_primary_info));
        // Maps item layout keys to layouts: key 0 gives the text tab layout and key 1 the image
        // tab layout.
        mTabIndicator.setDynamicItemLayouts(new HashMap<Integer, Integer>() {{
            put(0, R.layout.card_view_pager_tab_item);
            put(1, R.layout.card_view_pager_image_tab_item);
        }});
        mTabIndicator.setViewPager(mViewPager);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // The pager height in dp grows with the font scale. At scale 1.0 it is
        // floor((24+20)*15+44) = 704 dp, and at 1.2 it is floor((24+24)*15+44) = 764 dp. The floor
        // only matters for fractional results.
        double level = Math.floor((24 + ServiceFacade.getFontScale() * 20) * 15 + 44);
        layoutParams.height = HomeUtils.dpToPx(mContext, (float) level);
        SearchUtils.bindChildGroup(getRenderView(), mTabIndicator.getContainerView());
    }

    public void render(final ViewPagerCardDTO dto) {
        // Stops early when data or tabs are missing, the activity is not a FragmentActivity, or
        // there is no page fragment, since the adapter needs that fragment's child fragment
        // manager.
        if (dto == null || dto.tabs == null || !(mPresenter.getActivity() instanceof FragmentActivity) || mPresenter.getPageContext() == null || mPresenter.getPageContext().getFragment() == null) {
            return;
        }
        // The tabs are copied into a new list before being handed to the indicator.
        mTabIndicator.setItems(new ArrayList<TitleTabIndicator.TabInfo>() {{
            addAll(dto.tabs);
        }});
        // The adapter is built once with the first DTO. Later renders reuse it and only swap its
        // dataset, so the DTO held by the adapter stays the first one passed.
        if (mViewPagerAdapter == null) {
            Fragment fragment = mPresenter.getPageContext().getFragment();
            mViewPagerAdapter = new ViewPagerCardAdapter(fragment.getChildFragmentManager(), dto);
        }
        // Any exception while binding the pager is logged. The tab items were already set above.
        try {
            // The dataset is replaced before the adapter is attached and notified, so the pager
            // sees the new tabs at once.
            mViewPagerAdapter.setDataset(dto.tabs);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("ViewPagerCardV", "Failed to bind view pager", e);
        }
    }

    /**
     * Null until a render gets past the early-return checks. The presenter checks for null before
     * using it.
     */
    public ViewPagerCardAdapter getViewPagerAdapter() {
        return mViewPagerAdapter;
    }

}
