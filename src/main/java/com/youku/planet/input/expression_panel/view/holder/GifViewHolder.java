/*
 * Same as the favorite holder, but its menu code is 0, so a logged-in user gets the popup with no
 * entry grayed.
 */
package com.youku.planet.input.expression_panel.view.holder;

import android.content.Context;
import android.view.View;

public class GifViewHolder extends FavoriteImageViewHolder {

    public GifViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public int[] getCollectActions() {
        //0=收藏 1=置顶 2=删除
        return new int[]{0};
    }
}
