package shared.app.discover.page.sub.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.discover.host.DiscoverTabLoginHost;

import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverNoScrollViewPager;
import com.youku.discover.presentation.sub.onearch.fragment.DynamicArchTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover page's tab pager: one tab page per tab model. Pages the pager has attached are
 * kept in pageCache, so getPage answers only for pages that exist.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Told of every page the pager attaches.
     */
    public interface PageListener {
        void onPageAttached(int position, Fragment page);
    }

    public Context context;
    public YKDiscoverNoScrollViewPager viewPager;
    public List<YKDiscoverTabTypeModel> tabModels = new ArrayList<>();
    /** One flag per tab: the tab's page should reload when it is next shown. */
    public List<Boolean> refreshFlags = new ArrayList<>();
    public SparseArray<Fragment> pageCache = new SparseArray<>();
    public List<PageListener> listeners;
    /** The header mode (0 normal, 1 child) the pages are created for. */
    public int currentMode;
    public boolean clearCacheWhenPageDestroy;

    public TabPagerAdapter(FragmentManager fm, YKDiscoverNoScrollViewPager viewPager, Context context) {
        super(fm);
        this.viewPager = viewPager;
        this.context = context;
    }

    public void setTabModels(List<YKDiscoverTabTypeModel> models) {
        tabModels = models != null ? new ArrayList<>(models) : new ArrayList<YKDiscoverTabTypeModel>();
        refreshFlags = new ArrayList<>();
        for (int i = 0; i < tabModels.size(); i++) {
            refreshFlags.add(Boolean.FALSE);
        }
    }

    @Override
    public int getCount() {
        return tabModels.size();
    }

    @Override
    public Fragment getItem(int position) {
        YKDiscoverTabTypeModel model = tabModels.get(position);
        Bundle args = new Bundle();
        args.putBoolean("isSelected", model.selected);
        args.putString("title", model.getTitle());
        args.putString("tabKey", model.getTabKey());
        args.putString("nodeKey", model.nodeKey);
        args.putString("bizKey", model.bizKey);
        args.putString("url", model.getUrl());
        args.putString("pageName", model.getPageName());
        args.putString("spmAB", model.spmAB);
        args.putInt("headerMode", currentMode);
        args.putSerializable("tabTypeModel", model);
        Fragment page = new DynamicArchTabFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < 0 || position >= tabModels.size() || tabModels.get(position).getTitle() == null) {
            return "";
        }
        return tabModels.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pageCache.put(position, page);
        if (listeners != null) {
            for (PageListener listener : listeners) {
                listener.onPageAttached(position, page);
            }
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (clearCacheWhenPageDestroy) {
            pageCache.remove(position);
        }
    }

    /**
     * The attached page at position as a discover tab, or null.
     */
    public DiscoverTabLoginHost getPage(int position) {
        Fragment page = pageCache.get(position);
        return page instanceof DiscoverTabLoginHost ? (DiscoverTabLoginHost) page : null;
    }
}
