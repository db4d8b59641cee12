/*
 * One-shot global layout listener that decides whether the half-screen view's description needs
 * truncating. It waits until the description TextView has a Layout. If the text fits in two lines,
 * it hides the arrow. Otherwise it sets end ellipsizing, marks descTruncated and calls
 * updateDescClick. Both outcomes remove the listener, so the decision is made once per
 * registration.
 */
package vase.headercharacter.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.vase.v2.petals.headercharacter.view.HeaderCharacterHalfScreenView;

public class HalfScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HeaderCharacterHalfScreenView view;

    public HalfScreenLayoutListener(HeaderCharacterHalfScreenView headerCharacterHalfScreenView) {
        this.view = headerCharacterHalfScreenView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // The Layout is null before the text is measured. The listener stays registered and
        // retries on the next layout pass.
        if (this.view.descView.getLayout() == null) {
            return;
        }
        // Two lines is the threshold: 1 or 2 lines need no arrow, and 3 or more lines get
        // truncated.
        if (this.view.descView.getLayout().getLineCount() <= 2) {
            this.view.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.view.descArrowView.setVisibility(View.GONE);
            return;
        }
        this.view.descView.setEllipsize(TextUtils.TruncateAt.END);
        HeaderCharacterHalfScreenView headerCharacterHalfScreenView = this.view;
        headerCharacterHalfScreenView.descTruncated = true;
        // descTruncated is set before updateDescClick so that the click handling reflects the
        // truncated state.
        headerCharacterHalfScreenView.updateDescClick();
        this.view.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
