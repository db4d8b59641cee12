/*
 * Forwards a filter-button click to whatever fragment getCurrentFragment returns when the click
 * happens, so it follows any tab change made since the last click. A null result drops the click.
 */
package app.search.listeners;

import android.view.View;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

public class NewArchFilterClickListener implements View.OnClickListener {
    public final NewArchSearchResultActivity activity;

    public NewArchFilterClickListener(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewArchSearchResultFragment fragment = activity.getCurrentFragment();
        if (fragment != null) {
            fragment.onFilterBtnClicked();
        }
    }
}
