/*
 * Holds display, layout and tracking state for one search result component built from a Node, and
 * sorts the item into one of three states by is_youku. Callers fill the public fields directly.
 * The three predicates compare is_youku with -1, 0 and 1, so any other value makes all three
 * false.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.text.SpannableString;

import com.renvomex.searchsdk.entity.SearchResultUTEntity;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.Node;

public class SearchBaseComponent extends ComponentValue {

    private static final int IS_NO_RESCORCES = -1;
    private static final int ISYOUKU_NO = 0;
    private static final int ISYOUKU_YES = 1;
    public Action action;
    public int is_youku;
    public int doc_source = 0;
    public int mCateId;
    public String mHighlightWords;
    public SpannableString mHighlightTitle;
    public int position;
    public int maxRowCount;
    public int count;
    public int payType;
    public int mViewType = 0;
    public int mItemViewType = 0;
    public SearchResultUTEntity mUTEntity = new SearchResultUTEntity();

    public SearchBaseComponent(Node node) {
        super(node);
    }

    public boolean isNoYouku() {
        return is_youku == ISYOUKU_NO;
    }

    public boolean isNoResources() {
        return is_youku == IS_NO_RESCORCES;
    }

    public boolean isYouku() {
        return is_youku == ISYOUKU_YES;
    }
}
