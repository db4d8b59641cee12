/*
 * Hosts a one-page secondary screen whose title and parameters come from the launching URI.
 * onCreate initializes the search and speech SDKs, applies the theme, copies every query parameter
 * into schemeParameters, shows the pageTitle value in the nav bar, and posts SecondaryLoadTask to
 * the view pager. The pager adapter reports a single page and keeps the `fragments` SparseArray in
 * step with the fragments it creates, instantiates and destroys, so requestFragmentData and
 * doRequest can find a fragment by position. The tracking source string in
 * SearchTrackUtils.sourceFrom is carried across pause and resume and through saved state under the
 * "source" key.
 */
package com.renvomex.searchsdk.new_arch.activities;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.arch.RequestBuilder;
import app.layer.view.BasePagerAdapter;
import app.core.resource.utils.ThemeManager2;
import app.core.stats.StatsReporter;
import search.startup.SearchInitializer;
import app.search.listeners.SecondaryCloseClickListener;
import app.search.listeners.SecondaryLoadTask;
import speech.search.SpeechSearchUtils;
import app.search.sdk.theme.SearchTheme;
import search.ut.SearchTrackUtils;
import app.dimen.ResCacheUtil;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.data.SearchGenreResultsTab;
import com.renvomex.searchsdk.new_arch.dto.PageInfoDTO;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSecondaryFragment;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewArchSecondaryActivity extends GenericActivity {

    /**
     * Query parameter whose value becomes the nav bar title, both here and in onCreate's URI loop.
     */
    public static final String PAGE_TITLE_KEY_NAME = "pageTitle";

    /**
     * Created on the first onPause with the tracking source of that moment; later pauses keep that
     * first value, and every onResume writes it back into SearchTrackUtils.sourceFrom.
     */
    public Bundle sourceBundle;

    public YKTextView titleView;

    @Override
    public String getPageName() {
        return "new_arch_search_secondary_activity";
    }

    /**
     * Pager position to fragment. Filled by createFragment and instantiateItem; destroyItem sets a
     * slot to null rather than removing it, so a get on that position returns null.
     */
    public final SparseArray<NewArchSecondaryFragment> fragments = new SparseArray<>();
    /**
     * Every query parameter of the launching URI, name to value. getSchemeParameters hands out
     * this same map, so callers see and can change it directly.
     */
    public final Map<String, String> schemeParameters = new HashMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_new_arch_secondary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // SDK setup, setTheme and SearchTheme.applyTheme all run before super.onCreate, so the
        // theme is already in place when the base class sets up the layout.
        SearchInitializer.initialize(getApplicationContext());
        SpeechSearchUtils.initAiSdk();
        setTheme(R.style.YoukuResourceTheme_Theme2);
        SearchTheme.applyTheme(this);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.ykn_primary_background);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.passport_stay_out);

        findViewById(R.id.nav_back).setOnClickListener(new SecondaryCloseClickListener(this));
        titleView = (YKTextView) findViewById(R.id.nav_title);
        // For data such as ?pageTitle=News&id=3, both names go into schemeParameters and the title
        // shows "News". getQueryParameter returns the first value of a repeated name, so only that
        // value is kept.
        if (getIntent() != null && null != getIntent().getData()) {
            Uri uri = getIntent().getData();
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String parameterName : parameterNames) {
                schemeParameters.put(parameterName, uri.getQueryParameter(parameterName));
                if (PAGE_TITLE_KEY_NAME.equals(parameterName)) {
                    String title = uri.getQueryParameter(parameterName);
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                }
            }
        }
        // Starts with an empty registry so that positions are filled only by this instance's
        // adapter.
        if (fragments != null) {
            fragments.clear();
        }
        mViewPager.setOffscreenPageLimit(10);
        // Posting defers SecondaryLoadTask to a later turn of the main thread, after onCreate and
        // the base class's pager setup have returned.
        mViewPager.post(new SecondaryLoadTask(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the first pause creates the bundle, so the saved source is the one current when the
        // user first left this screen.
        if (sourceBundle == null) {
            sourceBundle = new Bundle();
            sourceBundle.putString("source", SearchTrackUtils.sourceFrom);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            SearchTrackUtils.sourceFrom = savedInstanceState.getString("source");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ResCacheUtil.getInstance().initInActivity(this);
        StatsReporter.reportResume(this);
        SearchTrackUtils.commitPage(this);
        invalidateOptionsMenu();
        if (sourceBundle != null) {
            SearchTrackUtils.sourceFrom = sourceBundle.getString("source");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null) {
            outState.putString("source", SearchTrackUtils.sourceFrom);
        }
    }

    /**
     * Precondition: a fragment is registered at position, or the call on it fails. isMore is
     * passed straight to the fragment's doRequest.
     */
    public final void requestFragmentData(int position, boolean isMore) {
        NewArchSecondaryFragment fragment = fragments.get(position);
        fragment.doRequest(isMore);
    }

    /** Loads the first page of the fragment at this position; nothing while none is registered there. */
    public void doRequest(int position) {
        if (fragments.get(position) != null) {
            requestFragmentData(position, false);
        }
    }

    /**
     * A null DTO leaves the current title untouched; otherwise the DTO title replaces any
     * pageTitle taken from the URI.
     */
    public void setNavTitle(PageInfoDTO pageInfoDTO) {
        if (null != pageInfoDTO) {
            String title = pageInfoDTO.title;
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation runs after super.finish, mirroring the slide-in set in onCreate.
        overridePendingTransition(R.anim.passport_stay_out, R.anim.base_slide_right_out);
    }

    @Override
    public int getViewPagerResId() {
        return R.id.view_pager;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    public Map<String, String> getSchemeParameters() {
        return schemeParameters;
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fragmentManager) {
        // The adapter closes over `fragments`, which is what ties pager lifecycle events to the
        // activity's lookups.
        return new BasePagerAdapter<SearchGenreResultsTab>(fragmentManager) {
            @Override
            public Fragment createFragment(int position) {
                // Reuses the fragment already registered for the position; only an empty slot gets
                // a new instance from newInstance(position).
                NewArchSecondaryFragment fragment = fragments.get(position);
                if (null == fragment) {
                    fragment = NewArchSecondaryFragment.newInstance(position);
                    fragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                NewArchSecondaryFragment fragment = (NewArchSecondaryFragment) object;
                // SparseArray.indexOfValue compares by identity, so the slot is cleared only while
                // this exact fragment is still registered.
                int indexOfValue = fragments.indexOfValue(fragment);
                if (indexOfValue != -1) {
                    fragments.put(position, null);
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment returned by super.instantiateItem may not be the one createFragment
                // stored; registering it when absent keeps position lookups on the live instance.
                NewArchSecondaryFragment fragment = (NewArchSecondaryFragment) super.instantiateItem(container, position);
                int indexOfValue = fragments.indexOfValue(fragment);
                if (indexOfValue == -1) {
                    fragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // A single page, so position 0 is the only key the registry ever receives.
                return 1;
            }

        };
    }

    @Override
    public List parseTabData(JSONObject pageLevelData) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the theme after a configuration change such as a switch between light and dark
        // mode.
        ThemeManager2.getInstance().applyTheme();
    }
}
