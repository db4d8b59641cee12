/*
 * Presenter side of the contract, bound to DiscoverChildPageView; it takes child-mode state
 * changes and paged feed responses.
 */
package app.discover.contract;

import app.base.mvp.BasePresenter;

import com.youku.arch.io.IResponse;

import java.util.Map;

/**
 * MVP Contract for DiscoverChild feeds
 */
public interface DiscoverChildPresenter extends BasePresenter<DiscoverChildPageView> {

    void updateChildState(boolean isChildMode, boolean isAgeChanged, boolean isLogin);

    void onDataLoaded(int page, int pageSize, IResponse response, Map<String, Object> requestMap);

 }
