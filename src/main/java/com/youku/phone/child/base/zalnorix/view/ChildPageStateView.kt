/*
 * A ConstraintLayout overlay that, depending on a page State, shows a centered loading indicator,
 * shows a centered error view, or hides itself entirely. Each of the three constructors calls
 * initViews, which adds both children and starts the error view as GONE. setState posts every
 * change to the main looper, so it may be called from any thread. Updates then apply in posting
 * order, after the call returns. setOnRetryListener forwards a refresh listener to the error view,
 * which initViews has already created by then.
 */
package com.youku.phone.child.base.zalnorix.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.youku.video.R
import com.youku.arch.page.state.State
import com.youku.resource.widget.YKLoading
import com.youku.resource.widget.YKPageErrorView

open class ChildPageStateView : ConstraintLayout {

    var loadingView: YKLoading? = null
    var errorView: YKPageErrorView? = null
    /**
     * Looked up by id inside the error view's own hierarchy during initViews; stays null when that
     * view has no such id.
     */
    var errorRefreshView:View? = null//错误页重试按钮


    /**
     * Bound to the main looper so that setState's view changes always run on the UI thread,
     * whatever thread calls it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    fun setOnRetryListener(listener: YKPageErrorView.OnRefreshClickListener) {
        errorView?.setOnRefreshClickListener(listener)
    }

    /*设置页面状态，页面上显示 加载、失败、错误或数据正常 几种状态*/
    open fun setState(newState: State?) {
        // Because the change is posted, reading visibility right after setState still shows the
        // previous state; several quick calls end in the last one posted.
        mainHandler.post(Runnable {
            when (newState) {
                State.PRELOAD -> {
                    visibility = View.VISIBLE
                    loadingView?.visibility = View.VISIBLE
                    errorView?.visibility = View.GONE
                }
                // Only the container is hidden; the children keep their visibility, and the next
                // non-success state sets both again explicitly.
                State.SUCCESS -> {
                    visibility = View.GONE
                }
                State.NO_NETWORK -> {
                    visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                    errorView?.visibility = View.VISIBLE
                    // The integer passed to showError differs per branch: 1 here, 2 for fail or
                    // empty results, 0 for the fallback.
                    errorView?.showError(context.getString(R.string.no_network),
                        1)
                }
                State.FAIL, State.NO_RESULT -> {
                    visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                    errorView?.visibility = View.VISIBLE
                    errorView?.showError(context.getString(R.string.channel_sub_no_data),
                        2)
                }
                else -> {
                    visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                    errorView?.visibility = View.VISIBLE
                    errorView?.showError("未知错误，请刷新重试",
                        0)
                }
            }
        })
    }

    fun initViews() {

        val view1 = YKLoading(context)
        loadingView=view1

        // Tying all four edges to the parent centers the wrap-content child both horizontally and
        // vertically.
        val lp1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            this.topToTop = LayoutParams.PARENT_ID
            this.leftToLeft = LayoutParams.PARENT_ID
            this.rightToRight = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
        }
        addView(view1, lp1)

        // Inside apply, findViewById runs on the new error view, so the retry button is searched
        // only within it.
        val view2 = YKPageErrorView(context).apply {
            visibility = View.GONE
            errorRefreshView=findViewById<View>(R.id.error_refresh)
        }
        errorView=view2
        val lp2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            this.topToTop = LayoutParams.PARENT_ID
            this.leftToLeft = LayoutParams.PARENT_ID
            this.rightToRight = LayoutParams.PARENT_ID
            this.bottomToBottom = LayoutParams.PARENT_ID
        }
        addView(view2, lp2)

    }
}
