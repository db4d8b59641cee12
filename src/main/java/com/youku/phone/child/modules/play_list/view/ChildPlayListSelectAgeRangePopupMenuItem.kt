/*
 * A pop-up menu row that shows the age label of an AgeFilterItem and switches the label between
 * two theme colours as the row is selected or cleared. bindViews must run first, because setData
 * and setSelected only touch titleView once it has been looked up.
 */
package com.youku.phone.child.modules.play_list.view

import android.content.Context
import android.util.AttributeSet
import com.hihonor.youku.video.R
import com.youku.phone.child.modules.play_list.dto.AgeFilterItem
import com.youku.phone.child.view.pop_menu.BasePopupMenuItemView
import com.youku.resource.widget.YKTextView

class ChildPlayListSelectAgeRangePopupMenuItem: BasePopupMenuItemView {

    private var titleView: YKTextView? = null

    constructor(context: Context): super(context)

    override fun onUnbind() {

    }

    override fun bindViews() {
        titleView = findViewById(R.id.title)
    }

    override fun setData(data: Any?) {
        (data as? AgeFilterItem)?.let {
            titleView?.text = it.age
        }
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        context?.resources?.getColor(if (isSelected) R.color.ykn_brand_info else R.color.ykn_primary_info)?.let {
            titleView?.setTextColor(it)
        }
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
}
