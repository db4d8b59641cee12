/*
 * Shows search results for one query in a single-tab pager. onCreate wires the header, registers
 * this activity as the pager's page listener and reads the query from the Intent. It then gives
 * SearchPagerAdapter one search tab built from that query. The query comes from the searchContent
 * extra, or from the data URI's searchContent parameter when the extra is empty. Closing through
 * finishWithResult posts a sticky event that carries the query and cursor back to
 * SocialSearchActivity.
 */
package com.youku.socialcircle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.arch.RequestBuilder;
import app.layer.view.BasePagerAdapter;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.detail.switches.DetailIntentParser;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import common.base.page.host.PageSelectable;
import c.q0.u2.api.app.stream.ServiceFacade;
import common.base.social.adapter.SearchPagerAdapter;
import social.circle.handlers.SearchFocusListener;
import social.circle.handlers.SearchPageResetTask;
import social.circle.handlers.SocialSearchResultHeaderListener;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.socialcircle.data.SquareTab;
import com.youku.socialcircle.widget.SocialSearchResultHeaderView;

import java.util.ArrayList;
import java.util.List;

public class SocialSearchResultActivity extends GenericActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String TAG = SocialSearchResultActivity.class.getSimpleName();
    public SocialSearchResultHeaderView searchHeaderView;
    /**
     * Null or empty when neither the extra nor the URI supplies a query; createSearchTab still
     * receives that value.
     */
    public String searchContent;

    // Hands the current query and cursor position back to the search page, then closes.
    public static void finishWithResult(SocialSearchResultActivity activity) {
        Event event = new Event("SOCIAL_SEARCH_RESULT_FINISH_EVENT");
        Intent intent = new Intent();
        intent.putExtra("searchContent", activity.searchContent);
        // Uses the same key spelling, selectPoition, that the search page reads.
        intent.putExtra("selectPoition", activity.searchHeaderView.getEditText().getSelectionStart());
        event.data = intent;
        // Posted sticky, so the search page receives it once it resumes and registers on the bus.
        EventBus.getDefault().postSticky(event);
        activity.supportFinishAfterTransition();
        activity.finish();
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    @Override
    public List parseTabData(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String getPageName() {
        return "yk_social_search_result_activity";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_youku_soial_search_result_layout;
    }

    @Override
    public int getViewPagerResId() {
        return R.id.socialSearchViewPager;
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fm) {
        return new SearchPagerAdapter(this, fm);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceFacade.onPageDisappear(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Tells every page fragment whether it is the selected one; with the single search tab,
     * position 0 marks it selected. A fragment that is both a GenericFragment and PageSelectable
     * is told twice.
     */
    @Override
    public void onPageSelected(int position) {
        BasePagerAdapter basePagerAdapter = this.mViewPagerAdapter;
        if (basePagerAdapter != null && basePagerAdapter.getCount() > 0) {
            for (int i = 0; i < this.mViewPagerAdapter.getCount(); i++) {
                if (this.mViewPagerAdapter.getItem(i) instanceof GenericFragment) {
                    ((GenericFragment) this.mViewPagerAdapter.getItem(i)).setPageSelected(position == i);
                }
                if (this.mViewPagerAdapter.getItem(i) instanceof PageSelectable) {
                    ((PageSelectable) this.mViewPagerAdapter.getItem(i)).setPageSelected(position == i);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DetailIntentParser.setLightStatusBar(this, !ThemeManager4.instance.isDarkMode());
    }

    /**
     * Example: with no extra and a data URI carrying searchContent=abc, searchContent becomes abc
     * and is written into the header. An empty extra with no data string returns early and leaves
     * searchContent empty.
     */
    public final void initParams(Intent intent) {
        if (intent != null) {
            this.searchContent = intent.getStringExtra("searchContent");
            if (TextUtils.isEmpty(this.searchContent)) {
                String dataString = intent.getDataString();
                if (TextUtils.isEmpty(dataString)) {
                    return;
                }
                this.searchContent = Uri.parse(dataString).getQueryParameter("searchContent");
            }
            if (!TextUtils.isEmpty(this.searchContent) && this.searchHeaderView != null) {
                this.searchHeaderView.setQueryText(this.searchContent, true);
            }
        }
    }

    public void onPreCreate() {
        if (ViewUtils.isTransparentStatusBarSupported()) {
            DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0f);
            DetailIntentParser.setLightStatusBar(this, !ThemeManager4.instance.isDarkMode());
        }
        getWindow().setBackgroundDrawableResource(17170445);
    }

    /**
     * A new Intent only updates searchContent and the header text; the pager keeps the tab built
     * in onCreate.
     */
    @Override
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_new_intent"}, threadMode = ThreadMode.MAIN)
    public void onNewIntent(Intent intent) {
        initParams(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As on the search page, window setup and the tracker attach run before super.onCreate.
        onPreCreate();
        YKTrackerManager.Holder.INSTANCE.attach(this);
        super.onCreate(savedInstanceState);
        ServiceFacade.onPageCreate(this);
        ServiceFacade.ignorePage(this);
        this.searchHeaderView = (SocialSearchResultHeaderView) findViewById(R.id.socialSearchHeaderView);
        this.searchHeaderView.adjustTopMargin();
        this.searchHeaderView.setOnSearchClickListener(new SocialSearchResultHeaderListener(this));
        this.searchHeaderView.getEditText().setOnFocusChangeListener(new SearchFocusListener(this));
        // Registered before the tabs are set, so page selections from then on reach
        // onPageSelected.
        this.mViewPager.addOnPageChangeListener(this);
        // Runs before the tab is built so that createSearchTab gets the parsed query.
        initParams(getIntent());
        SquareTab tab = SquareTab.createSearchTab(this.searchContent);
        List<SquareTab> searchTabList = new ArrayList<>(1);
        searchTabList.add(tab);
        ((SearchPagerAdapter) this.mViewPagerAdapter).setTabs(searchTabList);
        // SearchPageResetTask is posted to the pager's queue and runs after onCreate returns.
        this.mViewPager.post(new SearchPageResetTask(this));
    }
}
