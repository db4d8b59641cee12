/*
 * Click handler that calls hideFeedbackView(true) on the result fragment. The scroll listener uses
 * the same method with false when the views hide.
 */
package app.search.result.listeners;

import android.view.View;

import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

public class ShowFeedbackClickListener implements View.OnClickListener{

    public final NewArchSearchResultFragment fragment;

    public ShowFeedbackClickListener(NewArchSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideFeedbackView(true);
    }
}
