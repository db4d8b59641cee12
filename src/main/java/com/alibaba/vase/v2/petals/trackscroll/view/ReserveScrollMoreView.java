/*
 * Binds the trailing "more" tile of a reserve scroll row. The constructor looks up the label and
 * background views once and rounds the background, and the presenter only pushes the label text
 * through setTitle.
 */
package com.alibaba.vase.v2.petals.trackscroll.view;

import android.view.View;
import android.widget.TextView;

import app.style.PixelStyleParser;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollMoreContract$Presenter;
import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollMoreContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class ReserveScrollMoreView extends AbsView<ReserveScrollMoreContract$Presenter> implements ReserveScrollMoreContract$View<ReserveScrollMoreContract$Presenter> {
    public View backgroundView;
    public TextView moreText;

    public ReserveScrollMoreView(View view) {
        super(view);
        moreText = (TextView) view.findViewById(R.id.yk_item_more);
        backgroundView = view.findViewById(R.id.yk_item_background);
        // The radius is read by style key once at construction, so a later style change is not
        // reapplied to this background.
        ViewUtils.setCornerRadius(backgroundView, PixelStyleParser.getPixelValue("radius_secondary_medium"));
    }

    @Override
    public void setTitle(String title) {
        // The title is passed through unchanged; null or empty input leaves the label blank but
        // still visible.
        moreText.setText(title);
    }

}
