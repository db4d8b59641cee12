/*
 * A ConstraintLayout that inflates the reputation score layout into itself and keeps references to
 * its parts: the icon, the percent text, the no-percent text, the reason cloud and its empty text,
 * and the head row. Each of the three constructors repeats the same inflate, lookup and font
 * steps, so the fields come out the same whichever constructor the inflater or code calls. A
 * change to one constructor has to be copied to the other two.
 */
package com.alibaba.vase.v2.petals.reputation.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.resource.util.FontUtils
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

class ReputationInfoView : ConstraintLayout {
    var rootLayout: ConstraintLayout? = null
    var icon: TUrlImageView? = null
    var percent: TextView? = null
    var noPercent: TextView? = null
    var reasonCloud: ReputationReasonCloudView? = null
    var noReasonCloud: TextView? = null
    var headLinear: LinearLayout? = null

    constructor(context: Context) : super(context) {
        // With this view as root, the layout is attached here as children. The cast result is
        // discarded, so the lookups below search this view's own subtree.
        inflate(this.context, R.layout.vase_feed_reputation_score, this) as? ConstraintLayout
        // findViewById gives null when an id is absent from the layout, and the matching field
        // then stays null.
        rootLayout = findViewById(R.id.reputation_score_root)
        icon = findViewById(R.id.reputation_icon)
        percent = findViewById(R.id.reputation_percent)
        // A font that throws or comes back null leaves the percent text on its default typeface
        // instead of failing construction.
        val typeface: Typeface? = try {
            FontUtils.loadTypeface()
        } catch (ex: Exception) {
            null
        }
        if (typeface != null) {
            percent?.typeface = typeface
        }
        noPercent = findViewById(R.id.reputation_no_percent)
        reasonCloud = findViewById(R.id.reputation_reason_cloud)
        noReasonCloud = findViewById(R.id.reputation_no_reason_cloud)
        headLinear = findViewById(R.id.reputation_head_linear)
    }

    /**
     * This is the constructor used for XML inflation. attrs go only to the superclass and play no
     * part in the child layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(this.context, R.layout.vase_feed_reputation_score, this) as? ConstraintLayout
        rootLayout = findViewById(R.id.reputation_score_root)
        icon = findViewById(R.id.reputation_icon)
        percent = findViewById(R.id.reputation_percent)
        val typeface: Typeface? = try {
            FontUtils.loadTypeface()
        } catch (ex: Exception) {
            null
        }
        if (typeface != null) {
            percent?.typeface = typeface
        }
        noPercent = findViewById(R.id.reputation_no_percent)
        reasonCloud = findViewById(R.id.reputation_reason_cloud)
        noReasonCloud = findViewById(R.id.reputation_no_reason_cloud)
        headLinear = findViewById(R.id.reputation_head_linear)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflate(this.context, R.layout.vase_feed_reputation_score, this) as? ConstraintLayout
        rootLayout = findViewById(R.id.reputation_score_root)
        icon = findViewById(R.id.reputation_icon)
        percent = findViewById(R.id.reputation_percent)
        val typeface: Typeface? = try {
            FontUtils.loadTypeface()
        } catch (ex: Exception) {
            null
        }
        if (typeface != null) {
            percent?.typeface = typeface
        }
        noPercent = findViewById(R.id.reputation_no_percent)
        reasonCloud = findViewById(R.id.reputation_reason_cloud)
        noReasonCloud = findViewById(R.id.reputation_no_reason_cloud)
        headLinear = findViewById(R.id.reputation_head_linear)
    }
}
