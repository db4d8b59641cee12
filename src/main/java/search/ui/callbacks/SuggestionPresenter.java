/*
 * Base for presenters that drive a SuggestionView. Subclasses react to query changes, while this
 * class shows and hides the view and its contentLayout together and builds highlighted text for
 * suggestion rows. Every SearchActivityCallbacks method is forwarded to support, which the
 * constructor does not set, so support must be assigned before any of them is called.
 */
package search.ui.callbacks;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.view.SokuSearchView;
import com.renvomex.searchsdk.view.SuggestionView;

import app.home.util.HomeUtils;

public abstract class SuggestionPresenter implements SearchActivityCallbacks {

    public SuggestionView suggestionView;
    public SearchActivityCallbacks support;

    public SuggestionPresenter(SuggestionView view) {
        this.suggestionView = view;
    }

    /**
     * Uses the brand info colour and style 0, which StyleSpan treats as normal, so only the colour
     * changes.
     */
    public static CharSequence highlight(String source, String textLight) {
        return highlightSpans(source, textLight, HomeUtils.application.getResources().getColor(R.color.ykn_brand_info), 0);
    }

    /**
     * Scans for every non-overlapping match, then spans only the first. For example, "abcabc" with
     * "bc" finds 1 and 4 and colours indices 1 up to 3. With no match or an empty highlight, the
     * text comes back unstyled.
     */
    public static CharSequence highlightSpans(String string, String highlight, int color, int style) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        int[] idxs = new int[0];

        int i = 0;
        int n;
        // An empty highlight would match at the same index forever
        while (!highlight.isEmpty() && (i = string.indexOf(highlight, i)) != -1) {
            int[] temp = new int[idxs.length + 1];
            System.arraycopy(idxs, 0, temp, 0, idxs.length);
            temp[temp.length - 1] = i;
            idxs = temp;
            i += highlight.length();
        }

        // Only the first occurrence is highlighted
        if (idxs.length > 0) {
            i = idxs[0];
            n = i + highlight.length();

            ssb.setSpan(new StyleSpan(style), i, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(color), i, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    public abstract void onQueryChanged(String query);

    /**
     * A missing view counts as GONE, so callers treat it as not shown.
     */
    public int getSuggestionVisibility() {
        return this.suggestionView == null ? View.GONE : this.suggestionView.getVisibility();
    }

    /**
     * Returns true only when the view was visible. Its rows are removed before hiding, so no old
     * rows remain when it is shown again.
     */
    public boolean hideSuggestions() {
        boolean hidden = false;
        if(this.getSuggestionVisibility() == View.VISIBLE) {
            LinearLayout layout = this.suggestionView.contentLayout;
            if(layout != null) {
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
            }

            this.setSuggestionVisibility(View.GONE);
            return true;
        }
        return hidden;
    }

    public void setSuggestionVisibility(int visibility) {
        if(this.suggestionView == null) {
            return;
        }

        this.suggestionView.setVisibility(visibility);

        LinearLayout contentLayout = this.suggestionView.contentLayout;
        if (contentLayout != null) {
            contentLayout.setVisibility(visibility);
        }
    }

    @Override
    public Activity getContextActSupport() {
        return support.getContextActSupport();
    }

    @Override
    public String getQueryActSupport() {
        return support.getQueryActSupport();
    }

    @Override
    public SokuSearchView getSearchViewActSupport() {
        return support.getSearchViewActSupport();
    }

    @Override
    public boolean isPauseActSupport() {
        return support.isPauseActSupport();
    }

    @Override
    public void scrollToTopActSupport() {
        support.scrollToTopActSupport();
    }
}
