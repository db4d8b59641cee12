package com.renvomex.searchsdk.new_arch.search_context;

import com.renvomex.searchsdk.base.SearchContext;

/**
 * The search context of the default (pre-search) page: the keyword, aaid and sources that
 * SearchContext holds, with nothing of the result page's filter and layout state.
 */
public class DefaultPageSearchContext extends SearchContext {
}
