package app.core.child.feature.base.page.adapter;

import androidx.fragment.app.FragmentManager;

import com.youku.phone.child.base.onearch.page.BaseGenericActivity;

import app.layer.view.BasePagerAdapter;

/** Pager of a child page's tabs: one page per tab node the page's request gave. */
public abstract class TabPagerAdapter extends BasePagerAdapter<Object> {

    public final BaseGenericActivity hostActivity;

    public TabPagerAdapter(BaseGenericActivity activity, FragmentManager fm) {
        super(fm);
        this.hostActivity = activity;
    }
}
