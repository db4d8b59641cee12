/*
 * Supplies the pages for a tab pager whose tabs come from a list of DetailTabData, alongside a
 * list of prepared fragments matched by index. setTabs first records which positions carry a web
 * URL through updateWebTabFlags, then swaps both lists and refreshes with dataChanged raised, so
 * getItemPosition can ask for pages to be rebuilt. getItem builds a fresh Weex or WebView fragment
 * through createFragment for flagged positions and otherwise returns the prepared fragment. Titles
 * and URLs are read from the tab data, falling back to the default title or an empty string when
 * the position is at or past the list's end.
 */
package app.detail.tab;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.scenes.tablayout.LazyWebViewFragment;
import com.youku.newdetail.ui.scenes.tablayout.LazyWeexFragment;

import java.util.List;

import ad.weex.util.AdHelper;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.screen.TLogReporter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class DetailTabPagerAdapter extends FragmentStatePagerAdapter implements TabUrlProvider {
    public String defaultTitle;
    public List<DetailTabData> tabDataList;
    public List<Fragment> fragmentList;

    public boolean hasWebTabs;

    /**
     * Maps each flagged position to itself, and getItem searches only its values. It stays null
     * until updateWebTabFlags runs, which the constructor does not call, so hasWebTabs stays false
     * until setTabs.
     */
    public SparseIntArray webTabIndexes;

    public Activity activity;
    /**
     * True only while notifyDataSetChanged runs inside setTabs, so getItemPosition sees it only
     * during that refresh pass.
     */
    public boolean dataChanged = false;

    public DetailTabPagerAdapter(Activity activity, FragmentManager fragmentManager, List<DetailTabData> tabDataList, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.defaultTitle = activity.getResources().getString(R.string.detailbase_video);
        this.tabDataList = tabDataList;
        this.fragmentList = fragmentList;
        this.activity = activity;
        this.hasWebTabs = false;
    }

    @Override
    public String getUrl(int position) {
        return this.tabDataList != null && position < this.tabDataList.size() ? this.tabDataList.get(position).url : "";
    }

    public final Fragment createFragment(String url) {
        Object fragment;
        // Weex pages get isInPlayerTab=true appended as an extra query parameter, plus a top
        // padding whenever TLogReporter reports support.
        if (AdHelper.isWeexUrl(url)) {
            Bundle weexArgs = new Bundle();
            weexArgs.putString("url", url + "&isInPlayerTab=true");
            fragment = new LazyWeexFragment();
            if (TLogReporter.from(this.activity).isSupport()) {
                weexArgs.putInt("paddingTop", TLogReporter.from(this.activity).getViewPageAddMarginTop());
            }

            // If setting the arguments throws, the error is printed and the fragment is still
            // returned, without arguments.
            try {
                ((Fragment) fragment).setArguments(weexArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bundle webArgs = new Bundle();
            webArgs.putString("url", url);
            webArgs.putBoolean("from_tab_layout", true);
            fragment = new LazyWebViewFragment();
            ((Fragment) fragment).setArguments(webArgs);
        }

        return (Fragment) fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Exceptions from the base class's update pass are printed and swallowed instead of
        // reaching the pager.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void updateWebTabFlags(List<DetailTabData> tabs) {
        this.hasWebTabs = false;
        // Both values are reset on each call, so flags from an earlier tab list do not linger. A
        // tab counts as web when its URL is non-empty and DetailIntentParser does not treat it as
        // a tab page. For example, three tabs where only index 2 qualifies give webTabIndexes
        // {2→2} and hasWebTabs true.
        this.webTabIndexes = new SparseIntArray();
        boolean found = false;
        if (tabs != null && !tabs.isEmpty()) {
            for (int i = 0; i < tabs.size(); ++i) {
                DetailTabData detailTabData = tabs.get(i);
                if (!DetailIntentParser.isTabPage(detailTabData.url) && !TextUtils.isEmpty(detailTabData.url)) {
                    this.webTabIndexes.put(i, i);
                    found = true;
                }
            }
        }

        if (found) {
            this.hasWebTabs = true;
        }

    }

    @Override
    public int getCount() {
        // The count follows the fragment list, not the tab data, so the two lists must line up by
        // index.
        return this.fragmentList == null ? 0 : this.fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragmentList == null) {
            return null;
        } else {
            // Flagged positions get a newly created fragment on every call instead of the prepared
            // one. If the tab data is too short or creation throws, the prepared fragment at that
            // position is returned instead.
            if (this.hasWebTabs && this.webTabIndexes != null && this.webTabIndexes.indexOfValue(position) != -1) {
                try {
                    if (this.tabDataList != null && this.tabDataList.size() > position) {
                        String url = this.tabDataList.get(position).url;
                        return this.createFragment(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return this.fragmentList.get(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Weex and WebView pages are always recreated while web tabs exist. Other pages are
        // recreated only when the recreate switch is on, setTabs is mid-refresh and the page is
        // not a CmsFragment. Every other page gets the base class's answer.
        if (!(object instanceof LazyWeexFragment) && !(object instanceof LazyWebViewFragment) || !this.hasWebTabs) {
            if (!DetailFeatureSwitches.isTabFragmentRecreateEnabled() || !this.dataChanged || object instanceof CmsFragment) {
                return super.getItemPosition(object);
            }
        }
        // -2 is PagerAdapter.POSITION_NONE: the page gets recreated
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabDataList != null && position < this.tabDataList.size() ? this.tabDataList.get(position).title : this.defaultTitle;
    }

    public void setTabs(List<DetailTabData> tabDataList, List<Fragment> fragmentList) {
        try {
            // Flags are computed from the new list before it is stored. Any exception in this
            // sequence is printed and swallowed.
            this.updateWebTabFlags(tabDataList);
            this.tabDataList = tabDataList;
            this.fragmentList = fragmentList;
            this.dataChanged = true;
            this.notifyDataSetChanged();
            this.dataChanged = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
