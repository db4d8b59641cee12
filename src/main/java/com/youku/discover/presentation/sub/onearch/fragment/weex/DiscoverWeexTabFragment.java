package com.youku.discover.presentation.sub.onearch.fragment.weex;

import android.os.Bundle;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;

/**
 * A discover tab shown as a weex page. Its arguments give the page url and the paddings that
 * keep the page clear of the tab header and the bottom bar.
 */
public class DiscoverWeexTabFragment extends WeexPageFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            view.setPadding(view.getPaddingLeft(), args.getInt("paddingTop", view.getPaddingTop()),
                    view.getPaddingRight(), args.getInt("paddingBottom", view.getPaddingBottom()));
        }
    }
}
