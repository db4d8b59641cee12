/*
 * A ConstraintLayout for reputation reasons. Its only shown behaviour is building one styled,
 * single-line TextView per ReputationReason. The returned view is not added to this layout, so the
 * caller has to place it.
 */
package com.alibaba.vase.v2.petals.reputation.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import reputation.contract.ReputationReason

class ReputationReasonCloudView : ConstraintLayout {
    var text: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?,
                defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun createReasonView(reason: ReputationReason): TextView {
        val context = context
        return TextView(context).also {
            it.text = reason.keyword
            // Lower ranks are drawn brighter and larger
            val pair = when (reason.score) {
                0 -> Color.parseColor("#ffffff") to 16
                1 -> Color.parseColor("#ccffffff") to 13
                2 -> Color.parseColor("#ccffffff") to 13
                3 -> Color.parseColor("#80ffffff") to 11
                4 -> Color.parseColor("#80ffffff") to 11
                5 -> Color.parseColor("#4dffffff") to 9
                6 -> Color.parseColor("#4dffffff") to 9
                7 -> Color.parseColor("#4dffffff") to 9
                else -> Color.parseColor("#4dffffff") to 9
            }
            it.setTextColor(pair.first)
            it.textSize = pair.second.toFloat()
            it.maxLines = 1
        }
    }

    enum class BigWeightPosition {
        RIGHT, LEFT
    }

    enum class NextLayoutPosition {
        CENTER, TOP, BOTTOM
    }
}
