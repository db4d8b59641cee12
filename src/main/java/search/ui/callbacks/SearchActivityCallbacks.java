/*
 * Declares what a search activity offers its helpers on top of ActivitySupport: its activity,
 * query string, search view and pause state, plus the hideIme and scroll-to-top actions.
 */
package search.ui.callbacks;

import android.app.Activity;

import com.renvomex.searchsdk.view.SokuSearchView;

import app.search.ui.page.support.ActivitySupport;

public interface SearchActivityCallbacks extends ActivitySupport {
    Activity getContextActSupport();

    String getQueryActSupport();

    SokuSearchView getSearchViewActSupport();

    void hideIme();

    boolean isPauseActSupport();

    void scrollToTopActSupport();
}
