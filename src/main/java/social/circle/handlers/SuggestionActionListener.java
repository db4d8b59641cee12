/*
 * Applies a suggestion list on the UI thread by posting through suggestionView, and only if it
 * still matches the activity's current resultCount. A non-empty list is shown and reported;
 * anything else hides the suggestions.
 */
package social.circle.handlers;

import android.view.View;

import common.base.report.CommonParams;
import com.youku.uikit.utils.ActionListener;

import com.youku.socialcircle.activity.SocialSearchActivity;
import com.youku.uikit.utils.ActionEvent;

import java.util.List;

public class SuggestionActionListener implements ActionListener {

    public final SocialSearchActivity.SearchQueryListener holder;

    public SuggestionActionListener(SocialSearchActivity.SearchQueryListener holder) {
        this.holder = holder;
    }

    public void onAction(final ActionEvent event) {
        // suggestionView must be non-null when onAction is called, because the post itself uses
        // it.
        holder.activity.suggestionView.post(new Runnable() {
            @Override
            public void run() {
                // A stale result is dropped without touching the view: with resultCount 3 and an
                // event arg1 of 2, nothing changes.
                if (holder.activity.resultCount == event.arg1) {
                    // A finishing activity, a missing view or adapter, data that is not a List, or
                    // an empty list all lead to hideSuggestion.
                    if (!holder.activity.isFinishing() && holder.activity.suggestionView != null && holder.activity.suggestionAdapter != null && event.data instanceof List && !((List) event.data).isEmpty()) {
                        holder.activity.suggestionView.setVisibility(View.VISIBLE);
                        holder.activity.suggestionAdapter.datas = (List) event.data;
                        holder.activity.suggestionAdapter.notifyDataSetChanged();
                        CommonParams.createSearchParams()
                                .withSpmCD("sug.list")
                                .withArg1(".")
                                .report(1);
                    } else {
                        holder.activity.hideSuggestion();
                    }
                }

            }
        });
    }
}
