/*
 * Shows or hides two refresh-tip labels according to the given strings.
 */
package app.smallvideo.seriescard;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import smallvideo.feed.card.callback.VisibleView;

public class RefreshTipsHolder extends BaseCardHolder implements VisibleView {
    public View tipsContainer;
    public TextView refreshTipsText;
    public TextView refreshMoreText;

    public RefreshTipsHolder(View itemView, int position) {
        super(itemView, position);
        tipsContainer = itemView.findViewById(R.id.svf_tips_container);
        refreshTipsText = itemView.findViewById(R.id.svf_refresh_tips_tv);
        refreshMoreText = itemView.findViewById(R.id.svf_refresh_more_tv);
    }

    /**
     * Does nothing if either label is missing. Each label is GONE for null or empty text and
     * visible otherwise. setText runs only when the new text differs from what is shown, so
     * calling twice with the same tips changes only visibility. TextUtils.equals compares content,
     * so a Spanned label text that matches the string still counts as equal.
     */
    public void setRefreshTexts(String tips, String more) {
        if (refreshTipsText == null || refreshMoreText == null) {
            return;
        }

        if (TextUtils.isEmpty(tips)) {
            refreshTipsText.setVisibility(View.GONE);
        } else {
            refreshTipsText.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(tips, refreshTipsText.getText())) {
                refreshTipsText.setText(tips);
            }
        }

        if (TextUtils.isEmpty(more)) {
            refreshMoreText.setVisibility(View.GONE);
        } else {
            refreshMoreText.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(more, refreshMoreText.getText())) {
                refreshMoreText.setText(more);
            }
        }
    }
}
