/*
 * Shrinks the follow hint view's width toward an 84dp floor as showViewRatio grows, and leaves the
 * view untouched when the ratio is above 1.
 */
package channel.card.header.task

import com.youku.personchannel.card.header.view.PersonHeaderView
import app.log3.ViewUtils

// Narrows the follow hint view by the given ratio while the header collapses.
class HeaderCollapseTask(private val header: PersonHeaderView, private val showViewRatio: Double) :
    Runnable {
    override fun run() {
        val followHintContainer = header.followHintView
        if (followHintContainer != null) {
            if (showViewRatio <= 1) {
                val params = followHintContainer.layoutParams
                // The width is 84dp plus (1 - ratio) of the extra space: with followHintWidth
                // 300px, 84dp as 84px and ratio 0.25, it is 84 + 0.75 × 216 = 246.
                val showWidth = ((1 - showViewRatio)
                    .times((header.followHintWidth - ViewUtils.dpToPx(
                        followHintContainer.context, 84f)
                    ).toFloat())).toInt()
                params.width = ViewUtils.dpToPx(followHintContainer.context, 84F) + showWidth
                followHintContainer.layoutParams = params
            }
        }
    }
}
