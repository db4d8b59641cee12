/*
 * Decides after layout whether the header view's description must be truncated, recording the
 * result in the view's ellipsisState. The state becomes 0 when the text fits in two lines and 1
 * once truncation is chosen. When ellipsisState is already 1, the line check is skipped and
 * truncation is simply reapplied. Every pass that finds a Layout ends by removing the listener.
 */
package vase.headercharacter.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.vase.v2.petals.headercharacter.view.HeaderCharacterView;

public class HeaderCharacterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HeaderCharacterView view;

    public HeaderCharacterLayoutListener(HeaderCharacterView headerCharacterView) {
        this.view = headerCharacterView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Without a Layout, the listener stays registered and waits for the next layout pass.
        if (this.view.descView.getLayout() == null) {
            return;
        }
        // State 1 short-circuits re-measuring, so a view already marked as overflowing is
        // truncated again and its arrow visibility is left unchanged.
        if (this.view.ellipsisState != 1) {
            if (this.view.descView.getLayout().getLineCount() <= 2) {
                this.view.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                this.view.descArrowView.setVisibility(View.GONE);
                this.view.ellipsisState = 0;
                return;
            }
            // Three or more lines show the expand arrow and mark the state as truncated before
            // ellipsizing is applied below.
            this.view.descArrowView.setVisibility(View.VISIBLE);
            this.view.ellipsisState = 1;
        }
        this.view.descView.setEllipsize(TextUtils.TruncateAt.END);
        HeaderCharacterView headerCharacterView = this.view;
        headerCharacterView.descTruncated = true;
        headerCharacterView.updateDescClick();
        this.view.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
