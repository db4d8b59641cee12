/*
 * Shows or hides a pack row and forwards taps on its pack button to the presenter.
 */
package com.youku.social.dynamic.components.feed.commonpack;

import android.view.View;
import android.widget.TextView;

import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.FeedPack;
import com.youku.arch.v2.view.AbsView;

public class CommonPackView extends AbsView<CommonPackContract$Presenter>
        implements CommonPackContract$View<CommonPackContract$Presenter>, View.OnClickListener {

    public View packBtn;
    public TextView packTitle;

    public CommonPackView(View view) {
        super(view);
        packBtn = view.findViewById(R.id.packBtn);
        packBtn.setOnClickListener(this);
        packTitle = (TextView) view.findViewById(R.id.packTitle);
    }

    @Override
    public void showPack(FeedPack feedPack) {
        // The whole render view is visible only for a non-null pack with a positive
        // componentPackCount, so a count of 0 hides it; while it is hidden, the title is left
        // unchanged.
        if (feedPack != null && feedPack.componentPackCount > 0) {
            CollectionUtils.setViewVisible(true, getRenderView());
            packTitle.setText(feedPack.title);
        } else {
            CollectionUtils.setViewVisible(false, getRenderView());
        }
    }

    @Override
    public View getPackButton() {
        return packBtn;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only packBtn registers this listener, so the check leaves every other view without an
        // action.
        if (v == packBtn) {
            mPresenter.onPackClick();
        }
    }
}
