/*
 * Input filter for the chat search field that strips leading spaces from inserted text whenever
 * the caret sits at the start of the field.
 */
package search.ui.callbacks;

import android.text.InputFilter;
import android.text.Spanned;

import com.renvomex.searchsdk.view.SearchChatEditView;

public class SpaceTrimFilter implements InputFilter {
    public final SearchChatEditView chatEditView;

    public SpaceTrimFilter(SearchChatEditView chatEditView) {
        this.chatEditView = chatEditView;
    }

    // Drops leading spaces from text entered at the start of the field
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Filters only when the caret is at position 0; text inserted elsewhere passes through
        // unchanged.
        if (source.length() > 0 && this.chatEditView.searchEditText != null && this.chatEditView.searchEditText.getSelectionStart() == 0) {
            char[] chars = source.toString().toCharArray();
            char[] result = new char[chars.length];
            if (chars[0] == 32) {
                int length = chars.length;
                int leading = 1;
                int count = 0;
                for(int index= 0; index < length; ++index) {
                    // Once a non-space is copied, leading stays 0, so later spaces are kept; for
                    // example, "  ab c" is copied as "ab c".
                    if (leading == 0 || chars[index] != 32) {
                        leading = 0;
                        result[count++] = chars[index];
                    } else {
                        leading = 1;
                    }
                }

                // The unused tail of result holds zero chars, and trim removes them along with any
                // trailing spaces, so "ab " becomes "ab" and an all-space input becomes empty.
                source = String.valueOf(result).trim();
            }
        }

        return source;
    }
}
