/*
 * Replaces the empty-data state with an error panel showing a fixed message and hides the loading
 * and refresh controls. Every other state makes the refresh control visible again and passes the
 * state to the parent view. Both paths post a StateUpdateTask to mainHandler, so the visibility
 * changes run on that handler's thread. For NO_DATA, the parent's setState is never called.
 */
package com.youku.phone.child.modules.play_list.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.youku.arch.page.state.State
import com.youku.phone.child.base.zalnorix.view.ChildPageStateView

class ChildMinePageStateView: ChildPageStateView {

    constructor(context: Context): super(context)

    override fun setState(state: State?) {
        // The check is by identity, so only the exact NO_DATA constant takes the custom path. Null
        // and every other state go to the else branch.
        if (state === State.NO_DATA) {
            mainHandler.post(StateUpdateTask(StateUpdateTask.REFRESHING, this))
        } else {
            mainHandler.post(StateUpdateTask(StateUpdateTask.NORMAL, this))
            super.setState(state)
        }
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    /**
     * The target is held as Any and is cast only in run(). A target of another type throws
     * ClassCastException when the task runs, and any kind other than REFRESHING or NORMAL throws
     * in run().
     */
    class StateUpdateTask(private val kind: Int, private val target: Any) : Runnable {

        override fun run() {
            when(kind) {
                REFRESHING -> {
                    (target as ChildMinePageStateView).let {
                        it.visibility = View.VISIBLE
                        it.loadingView?.visibility = View.GONE
                        it.errorView?.visibility = View.VISIBLE
                        it.errorRefreshView?.visibility = View.GONE
                        it.errorView?.showError("您还未添加宝贝片单", 2)
                    }
                }
                NORMAL -> {
                    (target as ChildMinePageStateView).let {
                        it.errorRefreshView?.visibility = View.VISIBLE
                    }
                }
                else -> throw NullPointerException()
            }
        }

        companion object {
            const val REFRESHING = 0
            const val NORMAL = 1
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
