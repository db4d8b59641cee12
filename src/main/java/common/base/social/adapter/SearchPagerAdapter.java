package common.base.social.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.layer.view.BasePagerAdapter;

import com.youku.arch.v2.page.GenericActivity;
import com.youku.socialcircle.data.SquareTab;
import com.youku.socialcircle.fragment.SquareFragment;

import java.util.List;

/**
 * Pager of the social search pages: one SquareFragment per tab, titled with the tab's title.
 */
public class SearchPagerAdapter extends BasePagerAdapter<SquareTab> {
    public final GenericActivity activity;

    public SearchPagerAdapter(GenericActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    /** Shows the given tabs instead of the current ones. */
    public void setTabs(List<SquareTab> tabs) {
        setDataset(tabs);
    }

    @Override
    public Fragment createFragment(int position) {
        return SquareFragment.newInstance(getData(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SquareTab tab = getData(position);
        return tab == null ? "" : tab.title;
    }
}
