/*
 * Receives the fetched query words, which may be null, and supplies page parameters, page
 * configuration and whether to report a page view for the tab.
 */
package app.discover.query;

import android.os.Bundle;

import discover.newdiscover.ui.PageConfig2;
import app.discover.query.data.model.QueryBean;

import java.util.List;

public interface QueryHost {
    void setQueryWords(List<QueryBean> queryBeans);

    boolean shouldReportPVForTab();

    Bundle getPageParams(String pageKey);

    PageConfig2 getPageConfig();
}
