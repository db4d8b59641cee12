/*
 * A focus-change listener built from a LightSearchResultActivity that keeps no reference to the
 * activity and does nothing when focus changes.
 */
package app.search.listeners;

import android.view.View;

import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;

public class LightSearchFocusListener implements View.OnFocusChangeListener {
    public LightSearchFocusListener(LightSearchResultActivity activity) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
