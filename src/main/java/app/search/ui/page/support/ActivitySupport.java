package app.search.ui.page.support;

import android.os.Bundle;

/**
 * A search page that can run a query: it puts the query in its box and opens the result page
 * for it. isKuboxClick tells a tap on a suggested word from a typed query; searchFrom names
 * where the query came from (e.g. "2" suggestion, "8" hot word).
 */
public interface ActivitySupport {
    void setQueryAndLaunchSearchResultActivity(boolean isKuboxClick, String query, Bundle extra, String searchFrom);

    void launchQueryActSupport(boolean isKuboxClick, String query, Bundle extra, String searchFrom);
}
