/*
 * Holds the icon and title widgets of a navigation tile, looked up once by id from the render view
 * for the presenter to fill.
 */
package com.alibaba.vase.v2.petals.child.nav

import android.view.View
import android.widget.TextView
import com.hihonor.youku.video.R
import com.youku.arch.v2.view.AbsView
import com.youku.resource.widget.YKImageView

internal class ChildNavItemView(view: View) : AbsView<ChildNavItemPresenter?>(view) {

    /**
     * Both fields are nullable because findViewById returns null when the inflated layout lacks
     * that id.
     */
    val icon : YKImageView?;
    val title : TextView?;

    init {
        icon  =  renderView.findViewById(R.id.channel_list_item_cell_icon)
        title  =  renderView.findViewById(R.id.channel_list_item_cell_title)
    }
}
