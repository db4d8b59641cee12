/*
 * Android view for the single-line text card. It looks up the title and description text views by
 * id in the inflated layout, then applies text, visibility and style to them. Each setter checks
 * its target for null first, so a layout without one of the ids turns that setter into a no-op.
 */
package com.alibaba.vase.v2.petals.textsingleline;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class TextSingleLineView extends AbsView<TextSingleLineContract$Presenter> implements TextSingleLineContract$View<TextSingleLineContract$Presenter> {
    public TextView descView;
    public TextView titleView;

    public TextSingleLineView(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.descView = (TextView) view.findViewById(R.id.desc);
    }

    @Override // com.alibaba.vase.v2.petals.textsingleline.TextSingleLineContract$View
    public View getDescView() {
        return this.descView;
    }

    @Override // com.alibaba.vase.v2.petals.textsingleline.TextSingleLineContract$View
    public void setDesc(String desc) {
        TextView textView = this.descView;
        if (textView == null) {
            return;
        }
        // An empty or null description hides only the description view; the card's own visibility
        // stays as the presenter set it.
        if (TextUtils.isEmpty(desc)) {
            this.descView.setVisibility(View.GONE);
            return;
        }
        this.descView.setVisibility(View.VISIBLE);
        // Non-empty text is passed to the helper together with a fixed extra character, rather
        // than set with a plain setText.
        MiscUtils.setTextConcat(desc, "\ue6bf", this.descView);
    }

    @Override // com.alibaba.vase.v2.petals.textsingleline.TextSingleLineContract$View
    public void setTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override // com.alibaba.vase.v2.petals.textsingleline.TextSingleLineContract$View
    public void setVisibility(int visibility) {
        // Visibility is applied to the card's root render view, so GONE removes title and
        // description together.
        View view = this.renderView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Title and description are bound to the same "SubTitle" style key.
        styleVisitor.bindStyle(this.titleView, "SubTitle");
        styleVisitor.bindStyle(this.descView, "SubTitle");
    }
}
