package com.renvomex.searchsdk.new_arch.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.search.listeners.LightSearchActionListener;
import app.search.listeners.LightSearchFocusListener;
import app.search.listeners.LightSearchLoginClickListener;
import app.search.listeners.LightSearchQueryListener;

import com.renvomex.searchsdk.view.SokuSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The result page opened from the light search page. It is the result page with the light
 * page's search box behaviour: back leaves, a submitted query searches again on this page, and
 * clearing the box clears the search context.
 */
public class LightSearchResultActivity extends NewArchSearchResultActivity {
    /** The result pages attached so far, in the order they were attached. */
    public final List<Fragment> fragments = new ArrayList<>();
    public SokuSearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView = getSokuSearchView();
        if (searchView != null) {
            searchView.getEditText().setOnFocusChangeListener(new LightSearchFocusListener(this));
            searchView.setOnEditClickListener(new LightSearchLoginClickListener(this));
            searchView.setOnQueryChangeListener(new LightSearchQueryListener(this));
            searchView.setOnSearchClickListener(new LightSearchActionListener(this));
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    /** Shows the tab with the id, without tracking parameters; an id no tab has changes nothing. */
    public void jumpToTab(String tabId) {
        jumpToTab(tabId, new HashMap<String, String>());
    }
}
