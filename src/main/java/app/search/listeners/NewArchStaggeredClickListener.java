/*
 * Forwards a tap on the staggered-layout button to the NewArchSearchResultFragment that is current
 * when the tap happens; if none is current, the tap is ignored.
 */
package app.search.listeners;

import android.view.View;

import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

public class NewArchStaggeredClickListener implements View.OnClickListener {
    public final NewArchSearchResultActivity activity;

    public NewArchStaggeredClickListener(NewArchSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //瀑布流按钮
        NewArchSearchResultFragment fragment = activity.getCurrentFragment();
        if (fragment != null) {
            fragment.onStaggeredBtnClicked();
        }
    }
}
