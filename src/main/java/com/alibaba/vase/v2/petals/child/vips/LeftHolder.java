package com.alibaba.vase.v2.petals.child.vips;

import android.view.View;

import com.alibaba.vase.v2.petals.child.brick.ChildVh;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import vase.child.card.ChildItem;
import vase.child.card.LeftClickListener;

/**
 * One picture of the looping child card: shows the item's image, and a tap runs the item's action.
 */
public class LeftHolder extends ChildVh<ChildItem> {
    /** The only row type the looping card adapter makes. */
    public static int viewType = 0;

    public TUrlImageView image;

    public LeftHolder(View itemView) {
        super(itemView);
        this.image = (TUrlImageView) itemView.findViewById(R.id.img);
    }

    @Override
    public void bind(int pos, ChildItem item) {
        this.data = item;
        if (this.image != null) {
            this.image.setImageUrl(item.img);
        }
        this.itemView.setOnClickListener(new LeftClickListener(this, item));
    }
}
