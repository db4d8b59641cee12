/*
 * Extends the single text link view with a title taken from title_context_1, which setTitle fills
 * in when that view is present.
 */
package com.alibaba.vase.v2.petals.title.view;

import android.view.View;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.textlink.single.view.TextLinkSingleView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class FlipperTitleView extends TextLinkSingleView {

    public YKTextView titleText;

    public FlipperTitleView(View view) {
        super(view);
        this.titleText = (YKTextView) view.findViewById(R.id.title_context_1);
    }

    /**
     * Binds no styles and does not call the parent's bindStyle.
     */
    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
    }

    @Override
    public void setTitle(String title) {
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setText(title);
        }
    }
}
