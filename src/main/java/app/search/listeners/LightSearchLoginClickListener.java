/*
 * An edit-click listener built from a LightSearchResultActivity that only consults
 * ListUtils.isClickAllowed; it keeps no reference to the activity and takes no further action on a
 * click.
 */
package app.search.listeners;

import common.collection.ListUtils;

import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.view.SokuSearchView;

public class LightSearchLoginClickListener implements SokuSearchView.EditClickListener {
    public LightSearchLoginClickListener(LightSearchResultActivity activity) {

    }

    @Override
    public void onClick() {
        if (!ListUtils.isClickAllowed()) {
            return;
        }
    }
}
