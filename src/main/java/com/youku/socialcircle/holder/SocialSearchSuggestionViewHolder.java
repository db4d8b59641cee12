/*
 * Shows one search suggestion and colors the place where the typed search text appears inside the
 * keyword. With empty search content the keyword is shown as plain text.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.youku.socialcircle.data.SocialSearchSuggestionItemBean;
import com.youku.uikit.base.BaseViewHolder;

/**
 * Holds only the suggestion text view; all highlighting happens in bindData.
 */
public class SocialSearchSuggestionViewHolder extends BaseViewHolder {

    public TextView keywordView;

    public SocialSearchSuggestionViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        keywordView = (TextView) findView(R.id.suggestionKeyword);
    }

    @Override
    public void bindData(Object object) {
        if (object instanceof SocialSearchSuggestionItemBean) {
            SocialSearchSuggestionItemBean suggestionItemBean = (SocialSearchSuggestionItemBean) object;
            CharSequence spannable = suggestionItemBean.keyword;
            if (!TextUtils.isEmpty(suggestionItemBean.searchContent)) {
                String keyword = suggestionItemBean.keyword;
                String searchContent = suggestionItemBean.searchContent;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(keyword);
                // Collects the start of each non-overlapping match, growing the array by one slot
                // per hit. Each search resumes after the previous match, and a non-empty
                // searchContent makes sure the loop moves forward. For keyword "abcab" and search
                // "ab", indexes become [0, 3].
                int[] indexes = new int[0];
                int idx = 0;
                while (true) {
                    int index = keyword.indexOf(searchContent, idx);
                    if (index == -1) {
                        break;
                    }
                    int[] newIndexes = new int[indexes.length + 1];
                    System.arraycopy(indexes, 0, newIndexes, 0, indexes.length);
                    newIndexes[indexes.length] = index;
                    indexes = newIndexes;
                    idx = index + searchContent.length();
                }
                // Only the first match gets the brand-info color. In the example, characters 0 to
                // 2 are colored and the second "ab" stays plain. When nothing matches, the
                // uncolored builder is shown.
                if (indexes.length > 0) {
                    ForegroundColorSpan colorSpan
                            = new ForegroundColorSpan(HomeUtils.application.getResources().getColor(R.color.ykn_brand_info));
                    spannableStringBuilder.setSpan(colorSpan, indexes[0], indexes[0] + searchContent.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable = spannableStringBuilder;
            }
            keywordView.setText(spannable);
        }
    }
}
