/*
 * Single-page pager adapter whose page is a SearchNodeFragment given the uri under the "uri"
 * argument. Fragments are cached per position in a SparseArray. createFragment reuses a cached
 * fragment, instantiateItem records whatever fragment the base class returns, and destroyItem
 * clears that position's slot.
 */
package search.ui.adapters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.node.page.ChannelPagerAdapter;

import com.renvomex.searchsdk.new_arch.fragments.SearchNodeFragment;
import com.youku.arch.v2.page.GenericActivity;

public class SearchPagerAdapter extends ChannelPagerAdapter {

    public SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Defaults to an empty string, which the constructor keeps when the given uri is null or
     * empty.
     */
    public String uri = "";

    public SearchPagerAdapter(GenericActivity activity, androidx.fragment.app.FragmentManager fragmentManager, String uri) {
        super(activity, fragmentManager);
        if (!TextUtils.isEmpty(uri)) {
            this.uri = uri;
        }
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = new SearchNodeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uri", uri);
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at 1, so only position 0 is ever created or cached.
        return 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        int index = fragments.indexOfValue(fragment);
        // The slot is cleared only if the destroyed fragment appears somewhere in the cache.
        // Storing null keeps the key, so the next createFragment builds a fresh fragment.
        if (index != -1) {
            fragments.put(position, null);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        int index = fragments.indexOfValue(fragment);
        // Records fragments the base class restored or created on its own, so later createFragment
        // calls reuse them.
        if (index == -1) {
            fragments.put(position, fragment);
        }
        return fragment;
    }
}
