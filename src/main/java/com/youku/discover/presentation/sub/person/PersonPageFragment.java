/*
 * Configures an embedded page fragment for the person layer. It has no pull-to-refresh, a
 * transparent background, no list padding, DiscoverDynamicConfig as its page info and no added
 * default delegates.
 */
package com.youku.discover.presentation.sub.person;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.discover.person.floating.DiscoverDynamicConfig;
import upgc.UpgcBaseConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.upgc.onearch.fragment.UPGCCommonFragment;

import java.util.List;

public class PersonPageFragment extends UPGCCommonFragment {
    @Override
    public String getPageName() {
        // Falls back to discover_dynamic when the page info or its name is not set.
        if (mPageInfo != null && mPageInfo.pageName != null) {
            return mPageInfo.pageName;
        }
        return "discover_dynamic";
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh is disabled and padding cleared so the list sits flush inside the transparent
        // host.
        setRefreshable(false);
        setFragmentBackGroundColor(Color.TRANSPARENT);
        if (getRecyclerView() != null) {
            getRecyclerView().setPadding(0, 0, 0, 0);
        }
    }


    @Override
    public UpgcBaseConfig generateUPGCPageInfo() {
        return new DiscoverDynamicConfig();
    }

    @Override
    public List<IDelegate<GenericFragment>> addDefaultDelegates(List<IDelegate<GenericFragment>> delegateList) {
        // Returns the given list untouched, so no default delegates are added.
        return delegateList;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yk_discover_person_page_fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Set before super.onAttach, so the empty prefix is already in place when the base class's
        // attach logic runs.
        setDelegatePathPrefix("");
        super.onAttach(context);
    }
}
