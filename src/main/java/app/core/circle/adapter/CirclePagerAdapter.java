package app.core.circle.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.youku.socialcircle.data.SquareTab;
import com.youku.socialcircle.fragment.SquareFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab pages of a circle page: one feed page (SquareFragment) per tab, made once and kept, so
 * getItem/getFragment return the page that is shown. Remembers the page currently in front.
 */
public class CirclePagerAdapter extends FragmentPagerAdapter {
    public final FragmentActivity activity;
    public final List<SquareTab> dataset = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    public Fragment mCurrentPrimaryItem;

    public CirclePagerAdapter(FragmentActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.activity = activity;
    }

    /** The tabs to page through; their pages are made when first asked for. */
    public void setDataset(List<SquareTab> tabs) {
        dataset.clear();
        fragments.clear();
        if (tabs != null) {
            dataset.addAll(tabs);
            for (int i = 0; i < tabs.size(); i++) {
                fragments.add(null);
            }
        }
    }

    @Override
    public int getCount() {
        return dataset.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = SquareFragment.newInstance(dataset.get(position));
            fragments.set(position, fragment);
        }
        return fragment;
    }

    /** The page of the tab, or null for a position out of range. */
    public Fragment getFragment(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return getItem(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataset.get(position).title;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            mCurrentPrimaryItem = (Fragment) object;
        }
    }

    /** The page in front. */
    public Fragment getmCurrentPrimaryItem() {
        return mCurrentPrimaryItem;
    }
}
