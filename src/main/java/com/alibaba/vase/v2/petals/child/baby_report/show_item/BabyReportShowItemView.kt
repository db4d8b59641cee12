/*
 * Holds the row's image, title, subtitle and two label widgets, looked up once from the root view.
 * It also shows or hides a label widget for a given label entry.
 */
package com.alibaba.vase.v2.petals.child.baby_report.show_item

import android.view.View

import com.alibaba.vase.v2.petals.child.baby_report.show_item.dto.BabyReportShowItemDTO
import com.hihonor.youku.video.R
import com.youku.phone.child.vase.base.CView
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.YKTextView

class BabyReportShowItemView(val rootView: View?): CView<BabyReportShowItemPresenter>(rootView) {
    /**
     * Each widget stays null when rootView is null or the layout lacks the id. Every later access
     * therefore goes through a safe call.
     */
    var imageView: YKImageView? = rootView?.findViewById(R.id.image_view)
    var titleView: YKTextView? = rootView?.findViewById(R.id.title)
    var subtitleView: YKTextView? = rootView?.findViewById(R.id.subtitle)
    var firstLabelView: YKTextView? = rootView?.findViewById(R.id.label_0)
    var secondLabelView: YKTextView? = rootView?.findViewById(R.id.label_1)

    /**
     * A null label hides the target widget. Otherwise the widget is made visible and shows the
     * label's name. A null target widget makes the call do nothing.
     */
    fun bindLabel(label: BabyReportShowItemDTO.Label?, targetView: YKTextView?) {
        if (label == null) {
            targetView?.visibility = View.GONE
            return
        }

        targetView?.visibility = View.VISIBLE
        targetView?.text = label.name
    }
}
