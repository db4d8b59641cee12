/*
 * Tab descriptor that supplies its title to TitleTabIndicator, always reports type -1, and carries
 * an action, a switch flag and filter tabs. It moves between components through Java Serializable
 * rather than Parcel.
 */
package com.renvomex.searchsdk.data;

import com.renvomex.searchsdk.data.filter.SearchResultNewFilterTab;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.view.TitleTabIndicator;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchGenreResultsTab implements TitleTabIndicator.TabInfo, Serializable {

    public String title;
    public String id;
    public Action action;
    public boolean hasSwitch = false;

    @Override
    public String getTitle() {
        return title;
    }

    public ArrayList<SearchResultNewFilterTab> filter;

    @Override
    public int getType() {
        return -1;
    }
}
