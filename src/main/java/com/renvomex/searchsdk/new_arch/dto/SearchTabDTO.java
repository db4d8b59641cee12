/*
 * Holds one search tab's title, selection, id, icon and rank parameters, and hands the title to
 * TitleTabIndicator through its TabInfo interface.
 */
package com.renvomex.searchsdk.new_arch.dto;

import com.renvomex.searchsdk.view.TitleTabIndicator;

import java.util.Map;

public class SearchTabDTO extends SearchBaseDTO implements TitleTabIndicator.TabInfo {

    public String title;
    public boolean isSelected;
    public String moreTitle;
    public String tabId;// tab标识符
    public String img;// 图标
    public Map<String, Object> rankParams;

    @Override
    public String getTitle() {
        return title;
    }

}
