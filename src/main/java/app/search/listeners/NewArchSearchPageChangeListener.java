/*
 * Reacts to tab changes in a NewArchSearchResultActivity's view pager. Only onPageSelected does
 * work. It records the old and new positions on the activity and flags each cached BaseFragment as
 * selected or not. It then refreshes the current fragment and the activity scene, and reports a
 * tab-switch click built from the chosen tab's report data.
 */
package app.search.listeners;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dimen.GlobalConfig2;
import app.core.stats.StatsReporter;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;

import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.data.SearchGenreResultsTab;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.dto.TrackInfo;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.new_arch.search_context.ResultPageSearchContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewArchSearchPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NewArchSearchResultActivity activity;

    public NewArchSearchPageChangeListener(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The old value must be copied before selectedPosition is overwritten, or both fields
        // would hold the new position.
        activity.previousSlectedPosition = activity.selectedPosition;
        activity.selectedPosition = position;
        // The adapter holds fragments as weak references keyed by pager position, so entries can
        // be null or already collected; both cases are skipped below.
        SparseArray<WeakReference<Fragment>> fragmentRefs = activity.mViewPagerAdapter.getFragments();
        // 前一次选中的fragment的setPageSelected(false)
        if (fragmentRefs != null) {
            // The loop walks the stored entries by index and compares each entry's key with the
            // new position.
            for (int index = 0; index < fragmentRefs.size(); index++) {
                WeakReference<Fragment> fragmentRef = fragmentRefs.valueAt(index);
                if (fragmentRef != null) {
                    Fragment fragment = fragmentRef.get();
                    // Only the entry whose key equals the new position gets true. For example,
                    // selecting position 2 marks key 2 selected and keys 0 and 1 unselected.
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).setPageSelected(fragmentRefs.keyAt(index) == position);
                    }
                }
            }
        }
        // 当page重新选中的时候，执行一些操作
        NewArchSearchResultFragment nextFragment = activity.getCurrentFragment();
        // The fragment is looked up after the position fields are updated. It reloads through
        // doRequest and takes its scene from its own screen progress.
        if (nextFragment != null) {
            nextFragment.doRequest();
            nextFragment.updateScene(activity.getSearchContext().style, nextFragment.getScreenProgress());
        }
        // The activity's stored sceneAlpha is used only for the first tab; any other tab gets 1.
        // For example, switching to position 3 passes 1.0.
        activity.updateScene(activity.getSearchContext().style, position == 0 ? activity.sceneAlpha : 1d);
        if (activity.mSearchFilters != null) {
            ArrayList<SearchGenreResultsTab> tabs = activity.mSearchFilters.tabs;
            if (tabs != null) {
                // A negative position, or one past the end of the tab list, skips the report.
                if (position >= 0 && position < tabs.size()) {
                    SearchGenreResultsTab tab = activity.mSearchFilters.tabs.get(position);
                    String jsonStr = tab.action.report.trackInfo.toJSONString();
                    String channel = GlobalConfig2.channel;
                    // A null or empty related-search key becomes an empty string, and only a
                    // non-empty key is copied into trackInfo below.
                    String key_relate = TextUtils.isEmpty(NewArchSearchResultActivity.key_relatedSearchUpString) ? "" : NewArchSearchResultActivity.key_relatedSearchUpString;
                    String spm = tab.action.report.spm;
                    String scm = tab.action.report.scm;
                    String pageAru = tab.action.report.arg1;
                    TrackInfo trackInfo = new TrackInfo(true);
                    trackInfo.aaid = SearchTrackUtils.aaid;
                    trackInfo.engine = SearchTrackUtils.engine;
                    trackInfo.k = channel;
                    trackInfo.track_info = jsonStr;
                    if (!TextUtils.isEmpty(key_relate)) {
                        trackInfo.relatedsearch_k = key_relate;
                    }
                    SearchTrackManager trackManager = SearchTrackManager.getInstance();
                    // Track-info fields go in first, then the common and page arguments, then spm
                    // and scm, so these last two overwrite any earlier entries with the same keys.
                    Map<String, String> param = trackInfo.generateArgsWidthTrackInfo();
                    SearchTrackUtils.addCommonArgs(param);
                    SearchTrackUtils.addPageArgs(param);
                    param.put("spm", spm);
                    param.put("scm", scm);
                    //tab切换上报
                    StatsReporter.reportClick(trackManager.getPageName(activity), pageAru, (HashMap<String, String>) param);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
