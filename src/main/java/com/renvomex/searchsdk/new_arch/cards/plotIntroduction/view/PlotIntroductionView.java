/*
 * Renders the plot introduction card from presenter calls. The description goes through
 * SearchUtils.setClickableText with a line limit and an optional view-all label. The time text,
 * like count and divider are each shown or hidden from their inputs. The like count and divider
 * both depend on whether a time row exists, so the presenter passes the same isTime flag to both.
 */
package com.renvomex.searchsdk.new_arch.cards.plotIntroduction.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import search.util.SearchUtils;
import app.text.expand.UnExpandCallback;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.plotIntroduction.contract.PlotIntroductionContract;
import com.youku.arch.v2.view.AbsView;

public class PlotIntroductionView extends AbsView<PlotIntroductionContract.Presenter> implements PlotIntroductionContract.View<PlotIntroductionContract.Presenter> {

    private TextView tvPlotIntroduction;
    private TextView tvPlotIntroductionTime;
    private View viewPlotIntroductionDiv;
    private TextView tvPlotIntroductionLike;

    /**
     * Looks up the four child views once, so the layout must provide all four ids; only
     * changeTextViewExpand checks its field for null.
     */
    public PlotIntroductionView(android.view.View view) {
        super(view);

        tvPlotIntroduction = (TextView) view.findViewById(R.id.tv_plot_introduction_title);
        tvPlotIntroductionTime = (TextView) view.findViewById(R.id.tv_plot_introduction_time);
        viewPlotIntroductionDiv = view.findViewById(R.id.view_plot_introduction_div);
        tvPlotIntroductionLike = (TextView) view.findViewById(R.id.tv_plot_introduction_like);
    }

    @Override
    public void setPlotIntroduction(boolean isExpand, String title, int lines, android.view.View.OnClickListener listener, UnExpandCallback unExpandCallback) {
        // Clearing first means a hidden description never keeps text from a previous item.
        tvPlotIntroduction.setText("");
        if (TextUtils.isEmpty(title)) {
            tvPlotIntroduction.setVisibility(android.view.View.GONE);
            return;
        }
        tvPlotIntroduction.setVisibility(android.view.View.VISIBLE);
        // Expanded text gets an empty label; collapsed text gets the view-all string resource.
        String expandLabel = isExpand ? "" : renderView.getResources().getString(R.string.vase_text_view_all);
        SearchUtils.setClickableText(renderView.getContext(), tvPlotIntroduction, lines, title, expandLabel, R.color.cb_1, isExpand, listener, unExpandCallback);
        tvPlotIntroduction.requestLayout();
        tvPlotIntroduction.invalidate();
    }

    @Override
    public void changeTextViewExpand(boolean isAll, String more, String allText, android.view.View.OnClickListener listener) {
        if (tvPlotIntroduction != null) {
            // Always lays out with 3 lines whatever the time row, and passes no UnExpandCallback.
            // This path therefore never caches a collapsed string. A recycled view hidden for an
            // empty description is shown again.
            tvPlotIntroduction.setVisibility(android.view.View.VISIBLE);
            SearchUtils.setClickableText(renderView.getContext(), tvPlotIntroduction, 3, allText, more, R.color.cb_1, isAll, listener, null);
            tvPlotIntroduction.requestLayout();
            tvPlotIntroduction.invalidate();
        }
    }

    @Override
    public void setPlotIntroductionTime(String time) {
        // An empty or null time hides the row instead of leaving a blank line.
        if (TextUtils.isEmpty(time)) {
            tvPlotIntroductionTime.setVisibility(android.view.View.GONE);
            return;
        }
        tvPlotIntroductionTime.setVisibility(android.view.View.VISIBLE);
        tvPlotIntroductionTime.setText(time);
    }

    @Override
    public void setPlotIntroductionLike(boolean isTime, String like) {
        // The like count shows only when there is a time row and the count is non-empty; for
        // example, isTime false hides it even for a count of "12".
        if (!isTime || TextUtils.isEmpty(like)) {
            tvPlotIntroductionLike.setVisibility(android.view.View.GONE);
            return;
        }
        tvPlotIntroductionLike.setVisibility(android.view.View.VISIBLE);
        tvPlotIntroductionLike.setText(like);
    }

    @Override
    public void setPlotIntroductionDiv(boolean isTime) {
        // The divider follows the time row alone, whatever the like count is.
        viewPlotIntroductionDiv.setVisibility(isTime ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
