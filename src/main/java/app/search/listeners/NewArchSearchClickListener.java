/*
 * Sends a tap on the search edit box back to the search activity, using the current global channel
 * as the query. The tap is dropped if ListUtils.isClickAllowed refuses the click.
 */
package app.search.listeners;

import app.dimen.GlobalConfig2;
import common.collection.ListUtils;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.view.SokuSearchView;

public class NewArchSearchClickListener implements SokuSearchView.EditClickListener {

    public final NewArchSearchResultActivity activity;

    public NewArchSearchClickListener(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (!ListUtils.isClickAllowed()) {
            return;
        }
        activity.returnToSearchActivity(GlobalConfig2.channel, true);
    }
}
