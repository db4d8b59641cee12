package vase.headercharacter.listener;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.alibaba.vase.v2.petals.headercharacter.view.HeaderCharacterHalfScreenView;

public class HalfScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HeaderCharacterHalfScreenView view;

    public HalfScreenLayoutListener(HeaderCharacterHalfScreenView headerCharacterHalfScreenView) {
        this.view = headerCharacterHalfScreenView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // No layout yet, so the listener stays registered and checks again on the next layout
        // pass.
        if (this.view.titleView.getLayout() == null) {
            return;
        }
        // The title fits in two lines, so the arrow is set to GONE and the listener is removed.
        if (this.view.titleView.getLayout().getLineCount() <= 2) {
            this.view.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.view.arrowView.setVisibility(8);
            return;
        }
        // More than two lines: the title is ellipsized and the view made clickable. Removing the
        // listener afterwards keeps this to one run.
        this.view.titleView.setEllipsize(TextUtils.TruncateAt.END);
        HeaderCharacterHalfScreenView headerCharacterHalfScreenView = this.view;
        headerCharacterHalfScreenView.clickable = true;
        headerCharacterHalfScreenView.refreshClickListener();
        this.view.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
