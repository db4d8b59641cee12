/*
 * Supplies a view pager with one fragment and one title per data item, delegating both to the
 * hosting activity's getFragment and getFragmentTitle.
 */
package search.page;

import androidx.fragment.app.Fragment;

import app.layer.view.BasePagerAdapter;

import com.renvomex.searchsdk.base.BaseActivity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SearchPagerAdapter<DATA> extends BasePagerAdapter<DATA> {
    public final BaseActivity activity;

    public SearchPagerAdapter(BaseActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        return this.activity.getFragment(getData(position), position);
    }

    /**
     * Reports one page even when the data set is null or empty, so the pager still shows a single
     * page.
     */
    @Override
    public int getCount() {
        List<DATA> dataset = this.mDataset;
        if (dataset == null || dataset.size() <= 0) {
            return 1;
        }
        return this.mDataset.size();
    }

    /**
     * Positions at or beyond the data size get an empty title instead of an index error.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        List<DATA> dataset = this.mDataset;
        if (dataset == null || dataset.size() <= position) {
            return "";
        }
        return this.activity.getFragmentTitle(this.mDataset.get(position));
    }
}
