package com.renvomex.searchsdk.new_arch.baseMVP;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dimen.SizeTokens;

import com.youku.arch.v2.view.AbsView;
import com.youku.kubus.Event;

/**
 * Base of the search cards' views: keeps the render view, the presenter and the render view's
 * context (set before the subclasses' field initialisers run).
 */
public abstract class CardBaseView<P> extends AbsView<P> {
    protected Context mContext;

    public CardBaseView(View view) {
        super(view);
        this.mContext = view.getContext();
    }

    /** Called when the page's configuration changed: lays the card out again. */
    public void onConfigurationChanged(Event event) {
        if (getRenderView() != null) {
            getRenderView().requestLayout();
        }
    }

    /** Applies the page's style to the card again. */
    public void updateCardStyle() {
        if (mStyleVisitor != null) {
            bindStyle(mStyleVisitor);
        }
    }

    /** Sets the view's size to width x height px, scaled by the font mode's scale. */
    public void scaleSize(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        float scale = SizeTokens.getFontModeScale();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (width * scale);
        lp.height = (int) (height * scale);
        view.setLayoutParams(lp);
    }

    /** Scales the view's fixed width and height (not MATCH_PARENT/WRAP_CONTENT) by the font mode's scale. */
    public void scaleSize(View view) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        float scale = SizeTokens.getFontModeScale();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.width > 0) {
            lp.width = (int) (lp.width * scale);
        }
        if (lp.height > 0) {
            lp.height = (int) (lp.height * scale);
        }
        view.setLayoutParams(lp);
    }

    /** Scales the text size of the text views in the view's tree by the font mode's scale. */
    public void scaleFontSize(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * SizeTokens.getFontModeScale());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleFontSize(group.getChildAt(i));
            }
        }
    }
}
