/*
 * Search context for the result page that saves the value being replaced before each aaid or
 * keyword change, so getLastAAID and getLastKeyword return the previous value.
 */
package com.renvomex.searchsdk.new_arch.search_context;

import com.renvomex.searchsdk.base.SearchContext;
import com.youku.arch.v2.core.Style;

public class ResultPageSearchContext extends SearchContext {
    public boolean staggerBtnClicked = false;

    public boolean isTwoCol = false;

    public String ut_qc_str = "";

    private String lastAAID = "";
    private String lastKeyword = "";
    public Style style;

    public String getLastAAID() {
        return lastAAID;
    }

    public String getLastKeyword() {
        return lastKeyword;
    }

    @Override
    public void setAaid(String aaid) {
        // Must run before super.setAaid, or it would capture the new value; the same order holds
        // in setKeyword.
        lastAAID = getAaid();
        super.setAaid(aaid);
    }

    @Override
    public void setKeyword(String keyword) {
        lastKeyword = getKeyword();
        super.setKeyword(keyword);
    }
}
