/*
 * Refreshes exposure tracking through YKTrackerManager when an API response arrives for page 1 or
 * lower while the fragment is visible, and whenever the fragment becomes visible to the user.
 */
package com.youku.basic.delegate;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

public class ExposureStateDelegate extends BasicDelegate {

    @Subscribe(eventType = {"kubus://refresh/notification/on_api_response"})
    public void onApiResponse(Event event) {
        // A response for page 2 or later does not trigger a refresh.
        if (mGenericFragment != null && mGenericFragment.isFragmentVisible() && mGenericFragment.getPageLoader().getLoadingPage() <= 1) {
            YKTrackerManager.Holder.INSTANCE.refreshExposure();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"})
    public void onFragmentVisibleChanged(Event event) {
        // The message is compared with "true" ignoring case; a null event or any other message
        // does nothing.
        if (event != null && "true".equalsIgnoreCase(event.message)) {
            YKTrackerManager.Holder.INSTANCE.refreshExposure();
        }
    }

}
