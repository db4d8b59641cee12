/*
 * Item view that holds one image and sends clicks on its root view to a listener object given this
 * view.
 */
package com.alibaba.vase.v2.petals.highteleplay;

import android.view.View;

import app.card.teleplay.HighTelePlayItemClickListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

public class HighTelePlayItemView extends AbsView<HighTelePlayItemPresenter>
    implements HighTelePlayItemContract$View<HighTelePlayItemPresenter> {

    public TUrlImageView imageView;

    public HighTelePlayItemView(View view) {
        super(view);
        imageView = view.findViewById(R.id.high_img);
        // The listener gets this view rather than the image, so the whole item cell is tappable.
        view.setOnClickListener(new HighTelePlayItemClickListener(this));
    }
}
