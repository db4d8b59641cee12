/*
 * View side of the child discover feed contract: it receives the wrapper model, page title,
 * subtitle and tab spm values, exposes its activity and context, and can be told to refresh.
 */
package app.discover.contract;

import android.app.Activity;
import android.content.Context;

import app.base.mvp.BaseView;
import app.discover.model.DiscoverWrapper;

/**
 * MVP Contract for DiscoverChild Feeds
 */
public interface DiscoverChildPageView extends BaseView {
    void setWrapperModel(DiscoverWrapper discoverWrapper);
    void setPageTitle(String title);
    void setSubtitle(String subTitle);
    Activity getActivity();
    Context getContext();
    void setTabSpm(String spmChildPage, String channelSpmParameterValue);
    void refreshPage();
}
