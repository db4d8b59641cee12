/*
 * Shows the circle footer as a single title text. The constructor looks up the title view and
 * registers this object as its click listener, so every tap goes to the presenter's doAction.
 */
package com.youku.social.dynamic.components.feed.circlefooter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$Presenter;
import com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$View;

public class FooterCircleView extends AbsView<FooterCircleContract$Presenter> implements FooterCircleContract$View<FooterCircleContract$Presenter>, View.OnClickListener {
    public final TextView titleView;

    public FooterCircleView(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.footer_title);
        this.titleView.setOnClickListener(this);
    }

    @Override // com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$View
    public View getTitleView() {
        return this.titleView;
    }

    @Override
    public void onClick(View v) {
        // The presenter must be attached before the first tap.
        this.mPresenter.doAction();
    }

    @Override // com.youku.social.dynamic.components.feed.circlefooter.contract.FooterCircleContract$View
    public void setTitle(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(text);
            // 8 and 0 are View.GONE and View.VISIBLE: a null or empty title hides the text (for
            // example "" gives GONE), while "abc" shows it.
            this.titleView.setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
        }
    }
}
