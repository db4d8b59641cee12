/*
 * Click handler that sends a negative feedback track through the result fragment. The matching yes
 * listener passes true to the same call.
 */
package app.search.result.listeners;

import android.view.View;

import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

public class FeedbackNoClickListener implements View.OnClickListener{

    public final NewArchSearchResultFragment fragment;

    public FeedbackNoClickListener(NewArchSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendFeedBackTrack(false);
    }
}
