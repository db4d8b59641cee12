package app.core.circle.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.youku.socialcircle.widget.SocialSearchHeaderView;

/**
 * Filter of the social search box: the keyboard's enter (a typed line break) submits the query
 * instead of going into the box.
 */
public class SearchInputFilter implements InputFilter {
    public final SocialSearchHeaderView headerView;

    public SearchInputFilter(SocialSearchHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean hasLineBreak = false;
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == '\n' || c == '\r') {
                hasLineBreak = true;
            } else {
                kept.append(c);
            }
        }
        if (!hasLineBreak) {
            // Nothing to change: the input goes in as typed.
            return null;
        }
        if (headerView != null) {
            headerView.submitCurrentQuery();
        }
        return kept.toString();
    }
}
