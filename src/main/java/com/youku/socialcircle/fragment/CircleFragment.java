package com.youku.socialcircle.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.youku.kubus.Event;
import com.youku.socialcircle.SocialConfigTable;
import com.youku.socialcircle.data.SquareTab;

/**
 * Base of the circle pages that show one SquareTab's feed with a layout of their own (e.g. the
 * post detail page): the tab comes, as for the square's tabs, from the arguments under
 * "bundleData" and is kept in mSquareTab from onCreate on; the page's config takes the social
 * circle's universal config unless the page turns isEnableUniversalConfig off before
 * initConfigManager.
 */
public abstract class CircleFragment extends SquareFragment {

    /** The tab of this page, set in onCreate before the page is built. */
    public SquareTab mSquareTab;
    /** Whether initConfigManager installs the social circle's universal config. */
    public boolean isEnableUniversalConfig = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mSquareTab = getSquareTab();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initConfigManager() {
        super.initConfigManager();
        if (isEnableUniversalConfig) {
            SocialConfigTable.setUniversalConfig(mConfigManager);
        }
    }

    /** A page with its own layout (getLayoutResId) is inflated from it, with its list inside. */
    @Override
    public View getPreContentView(ViewGroup contentView) {
        return getLayoutResId() > 0 ? null : super.getPreContentView(contentView);
    }

    /**
     * The feed's filter (or first load) changed: the circle page loads its feed again. Pages that
     * act otherwise override it.
     */
    public void onChangeFilter(Event event) {
        if (getPageContainer() != null) {
            getPageContainer().reload();
        }
    }
}
