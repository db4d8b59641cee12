/*
 * Holds the second-stage delegate it is built with, serving as that delegate's
 * SecondStageCallback; it declares no methods of its own.
 */
package app.home.feed.refreshguide;

import com.youku.v2.home.page.delegate.HomeTabSecondStageDelegate;

public class HomeTabSecondStageCallback implements HomeTabSecondStageDelegate.SecondStageCallback {
    public final HomeTabSecondStageDelegate delegate;

    public HomeTabSecondStageCallback(HomeTabSecondStageDelegate delegate){
        this.delegate=delegate;
    }


}
