/*
 * Pages a list of BaseFragments in a ViewPager by adding or re-attaching them inside one
 * FragmentTransaction per update cycle. instantiateItem opens the transaction lazily and looks up
 * each fragment by a tag built from the container id and position. finishUpdate commits and runs
 * that transaction, and setPrimaryItem moves menu visibility and the user-visible hint to the
 * current page. fragments must be set before the pager asks for items.
 */
package app.comic.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ali.comic.baseproject.ui.fragment.base.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Objects;

public class FragmentTabAdapter extends androidx.viewpager.widget.PagerAdapter {
    public List<BaseFragment> fragments;
    public FragmentManager fragmentManager;
    /**
     * Open transaction shared by the instantiateItem calls of one update; it is null between
     * updates.
     */
    public FragmentTransaction curTransaction = null;
    public Fragment currentPrimaryItem = null;

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        Objects.requireNonNull(fragmentManager, "FragmentManager is null!");
        this.fragmentManager = fragmentManager;
    }

    /**
     * Example: container id 7 and id 2 give "android:switcher:7:2", so a page is found again by
     * the same container and position.
     */
    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        long itemId = position;
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // 已存在同名Fragment时复用，否则添加列表中的Fragment
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            // A position beyond the list falls back to the first fragment.
            fragment = position < fragments.size() ? fragments.get(position) : fragments.get(0);
            curTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
        }
        // Pages other than the current one start with the menu and visible hint off;
        // setPrimaryItem turns them on for the selected page.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // curTransaction is cleared before the commit, so a commit that throws does not leave a
        // used transaction for the next update. Errors, including OutOfMemoryError, are printed
        // and not rethrown.
        if (curTransaction != null) {
            try {
                FragmentTransaction transaction = curTransaction;
                curTransaction = null;
                transaction.commit();
                fragmentManager.executePendingTransactions();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats every page
        // as removed and instantiates them again.
        return -2;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }
}
