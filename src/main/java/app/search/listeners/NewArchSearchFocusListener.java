/*
 * Returns from the result page to the search activity as soon as the search view gains focus,
 * passing the current global channel. Losing focus is ignored, and unlike the click listener, no
 * click throttle is checked.
 */
package app.search.listeners;

import android.view.View;

import app.dimen.GlobalConfig2;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;

public class NewArchSearchFocusListener implements View.OnFocusChangeListener {
    public final NewArchSearchResultActivity activity;

    public NewArchSearchFocusListener(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.returnToSearchActivity(GlobalConfig2.channel, true);
        }
    }
}
