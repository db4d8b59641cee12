/*
 * Maps page state changes onto the search view's loading indicator and error view. Ordinal 0 shows
 * loading and ordinal 1 hides it. Ordinal 3 reports an API error, resets the page state to SUCCESS
 * and hides loading; when there is no cached data, it also shows the error view with a no-network
 * or no-result message. On the no-result path it may also send a one-time alarm describing the
 * page. Other states change nothing, and all view work is skipped when the search view, fragment,
 * root view or error view is null.
 */
package app.text.expand;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchFragment;
import com.youku.arch.page.state.State;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.mtop.downgrade.MtopRecoverAlarm;
import com.youku.resource.widget.YKPageErrorView;

import java.util.List;

import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.page.callback.PageLoader;
import app.text.loader.CachedPageLoader;
import app.core.common.api.account.LoginHelper;
import shared.platform.arch.page.state.PageStateManager;
import search.util.SearchUtils;
import search.view.SearchResultView;

public final class LoadingStateListener implements PageStateManager.StateListener {
    public final GenericFragment fragment;
    public final SearchResultView searchView;

    public LoadingStateListener(SearchResultView searchResultView, GenericFragment genericFragment) {
        this.searchView = searchResultView;
        this.fragment = genericFragment;
    }

    @Override
    public void onStateChanged(State oldState, State newState, String msg) {
        SearchResultView searchResultView = this.searchView;
        GenericFragment genericFragment = this.fragment;
        // Both states must be present for the debug line, because name() is called on each.
        if (GlobalConfig2.debugLog && oldState != null && newState != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("showLoading ");
            sb.append("state");
            sb.append(" old ");
            sb.append(oldState.name());
            sb.append(" newState:");
            sb.append(newState.name());
            sb.append(" msg:");
            sb.append(msg);
            SearchLog.log(sb.toString());
        }
        if (searchResultView == null) {
            SearchLog.log("showLoading  searchFragment is null");
        } else if (genericFragment == null) {
            SearchLog.log("showLoading  genericFragment is null");
        } else {
            ViewGroup fragmentRootView = searchResultView.getFragmentRootView();
            View errorView = searchResultView.getErrorView();
            if (fragmentRootView == null) {
                SearchLog.log("showLoading  recyclerView is null");
            } else if (errorView == null) {
                SearchLog.log("showLoading mErrorView is null");
            } else {
                // Branching on the ordinal ties this code to the declaration order of the State
                // constants, so reordering them changes which branch runs. newState is
                // dereferenced here without a null check.
                int ordinal = newState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 3) {
                            SearchUtils.reportApiError("soku_home_load", "1001", msg, searchResultView.getRequest());
                            // Without a page state manager this path stops here, and loading is
                            // not even hidden.
                            if (genericFragment.getPageStateManager() != null) {
                                genericFragment.getPageStateManager().setState(State.SUCCESS, null);
                                // The error view is detached first because addView below would
                                // throw if it still had a parent. Removing a view that is not a
                                // child has no effect.
                                fragmentRootView.removeView(errorView);
                                searchResultView.hideLoading();
                                // With cached data the cached page stays visible and the error
                                // view stays detached.
                                if (!searchResultView.hasCacheData()) {
                                    int moduleSize = 0;
                                    errorView.setVisibility(View.VISIBLE);
                                    // Messages are set only on YKPageErrorView; an error view of
                                    // another type is attached unchanged.
                                    if (errorView instanceof YKPageErrorView) {
                                        boolean packageFlag = true;
                                        YKPageErrorView pageErrorView = (YKPageErrorView) errorView;
                                        // Offline shows message type 1 and skips the alarm
                                        // entirely.
                                        if (!ListUtils.isNetworkConnected()) {
                                            pageErrorView.showError("您还没有连接网络哟", 1);
                                        } else {
                                            // Report the empty result page once per page
                                            if ((genericFragment instanceof NewArchSearchFragment) && (!GlobalConfig2.debugLog)) {
                                                // The flag lives in the page context's concurrent
                                                // map, so all code on the same page shares it. It is
                                                // set before the report is built, so a failure
                                                // further down still counts as sent.
                                                boolean hasUploaded = false;
                                                Object uploadedValue = MiscUtils.getConcurrentMapValue(genericFragment, "hasUploadAlarm");
                                                if ((uploadedValue instanceof Boolean) && ((Boolean) uploadedValue).booleanValue()) {
                                                    hasUploaded = true;
                                                }
                                                if (!hasUploaded) {
                                                    try {
                                                        genericFragment.getPageContext().getConcurrentMap().put("hasUploadAlarm", Boolean.TRUE);
                                                        JSONObject alarmData = new JSONObject();
                                                        alarmData.put("appScene", "default_page");
                                                        if (LoginHelper.isWhiteLabel()) {
                                                            alarmData.put("appCaller", "partner_white");
                                                            if (!LoginHelper.isWhiteLabelPackage()) {
                                                                // packageType is "1" only for a white-label caller
                                                                // that is also the white-label package, and "0"
                                                                // otherwise.
                                                                packageFlag = false;
                                                            }
                                                            alarmData.put("packageType", packageFlag ? "1" : "0");
                                                        } else {
                                                            alarmData.put("appCaller", "video-search-sdk");
                                                        }
                                                        alarmData.put("pageTitle", genericFragment.getPageContext().getPageName());
                                                        alarmData.put("class", genericFragment.getClass().getSimpleName());
                                                        // moduleSize stays 0 when the module list is null.
                                                        // Both it and hasCache are left out when there is no
                                                        // page container.
                                                        if (((NewArchSearchFragment) genericFragment).getPageContainer() != null) {
                                                            PageLoader pageLoader = ((NewArchSearchFragment) genericFragment).getPageContainer().getPageLoader();
                                                            if (pageLoader instanceof CachedPageLoader) {
                                                                alarmData.put("hasCache", Boolean.valueOf(((CachedPageLoader) pageLoader).hasCache));
                                                            }
                                                            List modules = ((NewArchSearchFragment) genericFragment).getPageContainer().getModules();
                                                            if (modules != null) {
                                                                moduleSize = modules.size();
                                                            }
                                                            alarmData.put("moduleSize", moduleSize);
                                                        }
                                                        // Any exception while building or sending the alarm
                                                        // is swallowed, so the error message below is still
                                                        // shown.
                                                        MtopRecoverAlarm.report("4", alarmData.toJSONString());
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            }
                                            // Shown whenever the network is connected, whether or
                                            // not the alarm was sent on this call.
                                            pageErrorView.showError("抱歉！没有找到相关视频", 2);
                                        }
                                    }
                                    // Attached only on the no-cache path, after the message has
                                    // been chosen.
                                    fragmentRootView.addView(errorView);
                                }
                            }
                        }
                    } else {
                        // Ordinal 1 ends loading and detaches any error view without showing
                        // anything else.
                        searchResultView.hideLoading();
                        fragmentRootView.removeView(errorView);
                    }
                } else {
                    // Ordinal 0 shows loading and detaches an error view left over from an earlier
                    // failure.
                    searchResultView.showLoading();
                    fragmentRootView.removeView(errorView);
                }
            }
        }
    }
}
