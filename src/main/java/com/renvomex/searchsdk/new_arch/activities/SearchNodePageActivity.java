/*
 * Runs a node-based search page that shares the DetailPageRequestBuilder singleton as its request
 * builder and clears that singleton's requestIdMap on destroy. The UT page name comes from the
 * "pageName" entry of the node bundle. Each response is handled on the UI handler, which inserts a
 * vertical layout at the back of the content container, with a spacer the height of the toolbar
 * above a new ViewPagerEx. It then initializes the pager with a SearchPagerAdapter for the node
 * URI and refreshes the content.
 */
package com.renvomex.searchsdk.new_arch.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.FragmentManager;

import app.core.arch.RequestBuilder;
import app.log3.DisplayUtil;
import app.layer.view.BasePagerAdapter;
import search.ui.adapters.SearchPagerAdapter;
import lib.search.sdk.arch.callback.SearchPageHost;
import search.request2.DetailPageRequestBuilder;

import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.channelpage.widget.ViewPagerEx;
import com.youku.node.app.NodeBasicActivity;

public class SearchNodePageActivity extends NodeBasicActivity implements SearchPageHost {

    public RequestBuilder requestBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.YoukuResourceTheme_Theme2);
        DisplayUtil.setStatusBarStyle(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map belongs to a process-wide singleton, so clearing it here also empties it for any
        // other holder of that instance.
        DetailPageRequestBuilder.SingletonHolder.instance.requestIdMap.clear();
    }

    @Override
    public String getPageName() {
        return "search_page_node_activity";
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        // Caches the singleton on first use; every later call returns the same instance.
        if (null == requestBuilder) {
            requestBuilder = DetailPageRequestBuilder.SingletonHolder.instance;
        }
        return requestBuilder;
    }

    @Override
    public String getUTPageName() {
        Bundle bundle = getNodeParser().getBundle();
        // Falls back to an empty page name when the node has no bundle.
        return bundle != null ? bundle.getString("pageName") : "";
    }

    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fragmentManager) {
        return new SearchPagerAdapter(this, getSupportFragmentManager(), getNodeParser().getUriString());
    }

    @Override
    public void onResponse(IResponse response) {
        // View changes must run on the main thread, so the whole rebuild is posted to the UI
        // handler.
        this.getActivityContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                LinearLayout insertLayout = new LinearLayout(SearchNodePageActivity.this);
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                insertLayout.setOrientation(LinearLayout.VERTICAL);
                // When the toolbar sits in a FrameLayout other than the delegate's container, that
                // FrameLayout becomes the container, so the new layout ends up as the toolbar's
                // sibling.
                if (SearchNodePageActivity.this.getContentViewDelegate().toolbar.getParent() != SearchNodePageActivity.this.getContentViewDelegate().container && SearchNodePageActivity.this.getContentViewDelegate().toolbar.getParent() instanceof FrameLayout) {
                    SearchNodePageActivity.this.getContentViewDelegate().container = (FrameLayout) SearchNodePageActivity.this.getContentViewDelegate().toolbar.getParent();
                }

                // Index 0 places the layout first among the FrameLayout's children, so it draws
                // beneath the toolbar.
                SearchNodePageActivity.this.getContentViewDelegate().container.addView(insertLayout, 0, rootParams);

                LinearLayout rootLayout = new LinearLayout(SearchNodePageActivity.this);
                LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                insertLayout.addView(rootLayout, topLayoutParams);
                View heightSpec = new Space(SearchNodePageActivity.this);
                // -1 is MATCH_PARENT. For a 56px toolbar, this 56px spacer pushes the pager down
                // so it starts below the toolbar.
                LinearLayout.LayoutParams heightLayoutParam = new LinearLayout.LayoutParams(-1, SearchNodePageActivity.this.getContentViewDelegate().toolbar.getToolbarHeight());
                rootLayout.addView(heightSpec, heightLayoutParam);

                // A fresh pager with the R.id.view_pager id takes the rest of the vertical
                // layout's height; initViewPager then sets it up with the adapter from
                // initViewPageAdapter.
                SearchNodePageActivity.this.mViewPager = new ViewPagerEx(SearchNodePageActivity.this);
                SearchNodePageActivity.this.mViewPager.setId(R.id.view_pager);
                LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                insertLayout.addView(SearchNodePageActivity.this.mViewPager, viewPagerParams);
                if (mViewPager != null) {
                    SearchNodePageActivity.this.initViewPager();
                }

                SearchNodePageActivity.this.getContentViewDelegate().refreshContent();
            }
        });
    }
}
