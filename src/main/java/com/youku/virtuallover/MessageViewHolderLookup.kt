/*
 * Returns the message list's view holder at an adapter position, or null.
 */
package com.youku.virtuallover

import androidx.recyclerview.widget.RecyclerView

class MessageViewHolderLookup(private val m: SpacePresenter) : (Int) -> RecyclerView.ViewHolder? {
    override fun invoke(it: Int) = m.view.messageList?.findViewHolderForAdapterPosition(it)
}
