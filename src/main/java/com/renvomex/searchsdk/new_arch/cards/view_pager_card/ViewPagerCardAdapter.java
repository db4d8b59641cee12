/*
 * Builds the pager card's pages. Each position gets a ViewPagerCardFragment created with that
 * position and, when the adapter has a tab item there, seeded with that item's node as default
 * data.
 */
package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.layer.view.BasePagerAdapter;

import com.renvomex.searchsdk.new_arch.cards.view_pager_card.dto.ViewPagerCardDTO;
import com.renvomex.searchsdk.new_arch.cards.view_pager_card.fragment.ViewPagerCardFragment;

public class ViewPagerCardAdapter extends BasePagerAdapter<ViewPagerCardDTO.ViewPagerCardTabItemDTO> {
    private final ViewPagerCardDTO dto;

    public ViewPagerCardAdapter(FragmentManager fm, ViewPagerCardDTO dto) {
        super(fm);
        this.dto = dto;
    }

    @Override
    public Fragment createFragment(int position) {
        // A null tab item at this position still yields a fragment, just without default data.
        ViewPagerCardFragment f = ViewPagerCardFragment.newInstance(position);
        ViewPagerCardDTO.ViewPagerCardTabItemDTO tabItemDTO = getData(position);
        if (tabItemDTO != null) {
            f.setDefaultData(tabItemDTO.node);
        }
        return f;
    }
}
