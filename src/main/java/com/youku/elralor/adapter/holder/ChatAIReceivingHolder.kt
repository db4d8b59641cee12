/*
 * Shows an avatar and an animated waiting indicator for a reply that has not arrived yet. bind
 * sets the avatar and a multi-dot string, cancels any pending tick, resets the counter and
 * schedules dotsRunnable. From then on the runnable reposts itself every 600 ms on the text view.
 */
package com.youku.elralor.adapter.holder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

class ChatAIReceivingHolder(itemView: View) : ChatBaseHolder(itemView) {
    var avatarView: TUrlImageView? = itemView.findViewById(R.id.vl_space_chat_item_receive_head_icon)
    var receivingTextView: AppCompatTextView? = itemView.findViewById(R.id.vl_space_chat_item_receiving)
    /**
     * Cycles through 0, 1 and 2, and each tick appends dotCount + 1 copies of the single-dot
     * string. The text therefore shows one, two, then three dots before starting over.
     */
    var dotCount: Int = 0
    val dotsRunnable = object : Runnable {
        override fun run() {
            this@ChatAIReceivingHolder.receivingTextView?.let {
                val dots = it.context.getString(R.string.vl_space_item_receiving_single)
                // Pin the width so the text does not jump while dots are added
                val layoutParams = it.layoutParams
                // Runs only while the width is still WRAP_CONTENT, on the first tick, so it fixes
                // the width measured while the multi-dot text was showing.
                if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.width = it.measuredWidth
                    it.layoutParams = layoutParams
                }
                if (dotCount >= 3) {
                    dotCount = 0
                }
                var ellipsis = ""
                for (i in 0..dotCount) {
                    ellipsis += dots
                }
                dotCount++
                it.text = ellipsis
                it.postDelayed(this, 600)
            }
        }
    }

    override fun bind(
        avatar: String,
        itemData: JSONObject,
        position: Int,
    ) {
        avatarView?.asyncSetImageUrl(avatar)
        receivingTextView?.text = receivingTextView?.context?.getString(R.string.vl_space_item_receiving_multi)
        // Removing the pending tick first keeps a single repost chain per holder when the holder
        // is rebound.
        receivingTextView?.removeCallbacks(dotsRunnable)
        dotCount = 0
        receivingTextView?.postDelayed(dotsRunnable, 600)
    }
}
