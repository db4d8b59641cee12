package com.renvomex.searchsdk.new_arch.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.page.SearchFragmentContainer;
import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import search.request2.DefaultPageRequestBuilder;
import search.util.SearchUtils;
import search.view.SearchResultView;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.search_context.DefaultPageSearchContext;
import com.renvomex.searchsdk.new_arch.utils.SearchDefaultPageCacheManager;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContext;
import com.youku.resource.widget.YKLoading;

/**
 * The default page of SearchActivity (shown before a search): hot lists, history and
 * recommendations from the recommend api, merged with the page's placeholder, banner and ad
 * modules by SearchFragmentContainer.
 */
public class NewArchSearchFragment extends BaseFragment<DefaultPageSearchContext, SearchModelValue> implements SearchResultView {
    public SearchFragmentContainer searchPageContainer;
    public ViewTreeObserver.OnGlobalLayoutListener observerLayoutListener;
    public RecyclerView scrollRecyclerView;
    public YKLoading fragmentLoadingView;
    public FragmentActivity fragmentActivity;
    public View errorView;

    public static NewArchSearchFragment newInstance() {
        return new NewArchSearchFragment();
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        if (searchPageContainer == null) {
            searchPageContainer = new SearchFragmentContainer(pageContext, this);
        }
        return searchPageContainer;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_arch_search;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.search_default_recyclerView;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return DefaultPageRequestBuilder.SingletonHolder.instance;
    }

    /** Called from the BaseFragment constructor: each page gets its own manager with the search parsers. */
    @Override
    public ConfigManager2 getConfigManager() {
        return SearchUtils.createParserRegistry();
    }

    @Override
    public String getConfigPageName() {
        return "search_page_default_fragment";
    }

    @Override
    public String getComponentConfigFileName() {
        return "search_page_component_config";
    }

    @Override
    public String getPageName() {
        return "page_searchhome";
    }

    /** Takes the page's loading view away once the modules are shown. */
    @Override
    public void hideLoading() {
        if (getPageStateManager() != null) {
            getPageStateManager().onSuccess();
        }
    }

    @Override
    public void showLoading() {
        if (getPageStateManager() != null) {
            getPageStateManager().onLoading();
        }
    }

    @Override
    public IRequest getRequest() {
        return searchPageContainer != null ? searchPageContainer.getRequest() : null;
    }

    @Override
    public RecyclerView getFragmentRecyclerView() {
        return scrollRecyclerView != null ? scrollRecyclerView : getRecyclerView();
    }

    @Override
    public void setFragmentScrollRecyclerView(RecyclerView itemRecyclerView) {
        scrollRecyclerView = itemRecyclerView;
    }

    @Override
    public Fragment getTheFragment() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return fragmentActivity != null ? fragmentActivity : getActivity();
    }

    @Override
    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener getViewObserverLayoutListener() {
        return observerLayoutListener;
    }

    @Override
    public void setViewObserverLayoutListener(ViewTreeObserver.OnGlobalLayoutListener observerLayoutListener) {
        this.observerLayoutListener = observerLayoutListener;
    }

    @Override
    public ViewGroup getFragmentRootView() {
        return getView() instanceof ViewGroup ? (ViewGroup) getView() : null;
    }

    @Override
    public void setFragmentLoadingView(YKLoading fragmentLoadingView) {
        this.fragmentLoadingView = fragmentLoadingView;
    }

    @Override
    public YKLoading getFragmentLoadingView() {
        return fragmentLoadingView;
    }

    /** The default page has no voice tip of its own; the caller then shows its standard one. */
    @Override
    public String getVoiceErrorTips() {
        return null;
    }

    @Override
    public void doFragmentRequest() {
        doRequest();
    }

    /** Nothing on the default page folds away first, so back may close the activity. */
    @Override
    public boolean close() {
        return true;
    }

    /** The page was saved by an earlier visit and can be shown before the network answers. */
    @Override
    public boolean hasCacheData() {
        return SearchDefaultPageCacheManager.cachedNodes != null && SearchDefaultPageCacheManager.cachedNodes.get() != null
                && !SearchDefaultPageCacheManager.cachedNodes.get().isEmpty();
    }

    @Override
    public void scrollToTop() {
        if (getRecyclerView() != null) {
            getRecyclerView().scrollToPosition(0);
        }
    }

    /** Loads the page again, so its history module lists the searches just made. */
    @Override
    public void showHistory() {
        doRequest();
    }

    @Override
    public View getErrorView() {
        return errorView;
    }

    @Override
    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    @Override
    public IContext getZalnoRixPageContext() {
        return getPageContext();
    }
}
