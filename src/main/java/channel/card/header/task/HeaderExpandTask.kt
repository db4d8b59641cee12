/*
 * Grows the follow hint view's width from an 84dp floor in proportion to showViewRatio, and sets
 * the header's pendingAnimation once the ratio passes 0.9.
 */
package channel.card.header.task

import com.youku.personchannel.card.header.view.PersonHeaderView
import app.log3.ViewUtils

// Widens the follow hint view by the given ratio while the header expands.
class HeaderExpandTask(private val header: PersonHeaderView, private val showViewRatio: Double) :
    Runnable {
    override fun run() {
        val followHintContainer = header.followHintView
        if (followHintContainer != null) {
            // At a ratio of 1 or more the width is left alone; with followHintWidth 300px, 84dp as
            // 84px and ratio 0.5, the width is 216 × 0.5 + 84 = 192.
            if (showViewRatio < 1) {
                val params = followHintContainer.layoutParams
                params.width = (header.followHintWidth - ViewUtils.dpToPx(
                        followHintContainer.context, 84f)).toFloat()
                    .times(showViewRatio)
                    .plus(ViewUtils.dpToPx(followHintContainer.context, 84F)).toInt()
                followHintContainer.layoutParams = params
            }
            if (showViewRatio > 0.9) {
                header.pendingAnimation = true
            }
        }
    }

}
