/*
 * A text view that reports actual visibility changes to one optional listener. setVisibility
 * checks the current value before applying the new one. It calls the registered VisibilityListener
 * only when the value differed, and does so after the change is applied.
 */
package com.youku.android.smallvideo.component.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class SvfLeadingLabelTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var contractHost: VisibilityListener? = null

    fun setLeadingLabelContractHost(host: VisibilityListener?) {
        contractHost = host
    }

    override fun setVisibility(visibility: Int) {
        // This must be read before the super call, because afterwards getVisibility would already
        // return the new value.
        val notifyChanged = visibility != getVisibility()
        super.setVisibility(visibility)
        if (notifyChanged) {
            contractHost?.onVisibilityChanged(visibility)
        }
    }

    interface VisibilityListener {
        fun onVisibilityChanged(visibility: Int)
    }
}
