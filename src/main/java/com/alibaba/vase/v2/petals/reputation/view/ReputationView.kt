/*
 * Binds a reputation card with a title, a tips line and two ReputationInfoView panels, styling
 * them once in the constructor and then updating them through the contract methods the presenter
 * calls. showUpPercent and showDownPercent both route into updateReputationInfo, for the good and
 * the bad panel respectively. That method sets the percent text, reattaches the panel header
 * through a ConstraintSet and rebuilds the reason cloud as rows of paired reasons chained
 * vertically. setReasonCloudVisible resizes both panels after a posted delay, and
 * setNoPercentVisible toggles the tips line. The class keeps no state besides references to the
 * views it found.
 */
package com.alibaba.vase.v2.petals.reputation.view

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.core.feed.common.base.module.FeedModule
import app.core.device.api.util.DeviceUtils
import app.style.PixelStyleParser
import app.log3.ViewUtils
import app.common.helpers.MiscUtils
import reputation.contract.ReputationReason
import app.feed.sort.FloatTextComparator
import com.alibaba.vase.v2.petals.reputation.contract.ReputationContract
import com.alibaba.vase.v2.petals.reputation.view.ReputationReasonCloudView.BigWeightPosition
import com.alibaba.vase.v2.petals.reputation.view.ReputationReasonCloudView.NextLayoutPosition
import com.hihonor.youku.video.R
import com.youku.arch.v2.view.AbsView
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements the reputation contract on top of AbsView; every child reference is nullable, so each
 * method silently skips any view the layout lacks.
 */
class ReputationView(view: View) : AbsView<ReputationContract.Presenter<*, *>>(view), ReputationContract.View<ReputationContract.Presenter<*, *>> {

    /**
     * Outer card container; its margins are set once in init and never changed afterwards.
     */
    @JvmField
    var rootLayout: ConstraintLayout? = null

    @JvmField
    var titleView: TextView? = null
    @JvmField
    var noScoreTipsView: TextView? = null

    /**
     * Positive panel, filled by showUpPercent.
     */
    @JvmField
    var goodView: ReputationInfoView? = null
    /**
     * Negative panel, filled by showDownPercent; it differs from goodView only in its percent
     * colour and icon.
     */
    @JvmField
    var badView: ReputationInfoView? = null

    init {
        rootLayout = view.findViewById(R.id.reputation_root_layout)
        rootLayout?.let {
            // Margins are applied only when the existing params support margins.
            val lp = it.layoutParams as? ViewGroup.MarginLayoutParams
            // Each style value must come back as a Number or the cast throws; left, right and top
            // spacing come from the shared style table.
            lp?.leftMargin = (PixelStyleParser.getInstance().getValue(view.context, "youku_margin_left") as Number).toInt()
            lp?.rightMargin =  (PixelStyleParser.getInstance().getValue(view.context, "youku_margin_right") as Number).toInt()
            lp?.topMargin = (PixelStyleParser.getInstance().getValue(view.context, "youku_comp_margin_top") as Number).toInt()
            // The bottom gap is 27dp normally and 36dp on large screens.
            var margin = ViewUtils.dp2px(view.context, 27f)
            if (DeviceUtils.isLargeScreen()) {
                margin = ViewUtils.dp2px(view.context, 36f)
            }
            lp?.bottomMargin = margin

            it.layoutParams = lp
        }

        titleView = view.findViewById(R.id.reputation_title)
        val scoreView = view.findViewById<TextView>(R.id.reputation_score)
        // Large screens get a 23dp title; other devices keep the size from the layout.
        if (DeviceUtils.isLargeScreen()) {
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f)
        }
        noScoreTipsView = view.findViewById(R.id.reputation_no_score_tips)

        goodView = view.findViewById(R.id.reputation_good)
        goodView?.let {
            // A parse failure is swallowed, leaving the percent text in its layout colour.
            try {
                val color = Color.parseColor("#ff3551")
                it.percent?.setTextColor(color)
            } catch (ex: Exception) { }

        }
        // Fixed remote icon for the up panel; the down panel loads a different one below.
        goodView?.icon?.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01Zn7nD31pKgd2iun88_!!6000000005342-2-tps-78-78.png")

        badView = view.findViewById(R.id.reputation_bad)
        badView?.let {
            try {
                val color = Color.parseColor("#3ccbd3")
                it.percent?.setTextColor(color)
            } catch (ex: Exception) { }
        }
        badView?.icon?.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN016XFYBB1U4YkgUT9N1_!!6000000002464-2-tps-78-78.png")
    }

    override fun setScore(score: String?) {

    }

    /**
     * Both show methods share updateReputationInfo and differ only in which panel they target.
     */
    override fun showUpPercent(percent: String?, reasons: List<ReputationReason>?, hideReasonCloud: Boolean) {
        goodView?.let {
            updateReputationInfo(it, percent, reasons, hideReasonCloud)
        }
    }

    override fun showDownPercent(percent: String?, reasons: List<ReputationReason>?, hideReasonCloud: Boolean) {
        badView?.let {
            updateReputationInfo(it, percent, reasons, hideReasonCloud)
        }
    }

    /**
     * Only null triggers the fallback; an empty string is shown as empty.
     */
    override fun setTitle(title: String?) {
        // title 需要端上兜底
        titleView?.text = title ?: "全网口碑"
    }

    /**
     * Renders one panel in three steps: percent text, header attachment, then reason cloud. It
     * returns early, skipping the last two steps, if the panel has no root layout.
     */
    fun updateReputationInfo(view: ReputationInfoView, percent: String?, reasons: List<ReputationReason>?, hideReasonCloud: Boolean) {
        // A null or empty percent swaps in the noPercent placeholder instead.
        if (percent == null || percent.isEmpty()) {
            view.percent?.visibility = View.GONE
            view.noPercent?.visibility = View.VISIBLE
        } else {
            view.noPercent?.visibility = View.GONE
            view.percent?.visibility = View.VISIBLE
            view.percent?.text = percent
        }

        val rootLayout = view.rootLayout ?: return
        val lp = view.headLinear?.layoutParams as? ConstraintLayout.LayoutParams

        // The set is cloned from the current layout, so only the header's bottom constraint
        // changes.
        val set = ConstraintSet().also { it.clone(rootLayout) }
        // With the cloud hidden, the header gets a 0dp top margin and is pinned to the panel
        // bottom. Otherwise it gets a 17dp top margin and its bottom constraint is cleared.
        if (hideReasonCloud) {
            lp?.topMargin = ViewUtils.dp2px(view.context, 0f)
            set.connect(R.id.reputation_head_linear, ConstraintSet.BOTTOM, rootLayout.id, ConstraintSet.BOTTOM)
        } else {
            lp?.topMargin = ViewUtils.dp2px(view.context, 17f)
            set.clear(R.id.reputation_head_linear, ConstraintSet.BOTTOM)
        }
        // The params are written back before the constraint set is applied.
        view.headLinear?.layoutParams = lp
        MiscUtils.applyConstraintSet(set, rootLayout, true, null)


        if (hideReasonCloud) {
            view.reasonCloud?.visibility = View.GONE
            view.noReasonCloud?.visibility = View.GONE
        } else {
            if (reasons == null || reasons.size == 0) {
                // INVISIBLE keeps the empty cloud in layout while the placeholder shows, unlike
                // the hidden case where both are GONE.
                view.reasonCloud?.visibility = View.INVISIBLE
                view.noReasonCloud?.visibility = View.VISIBLE
            } else {
                view.reasonCloud?.visibility = View.VISIBLE
                view.noReasonCloud?.visibility = View.GONE
                view.reasonCloud?.let { cloud ->
                    cloud.removeAllViews()

                    val comparator = FloatTextComparator<ReputationReason>()
                    // Sorting works on a fresh array copy, so the caller's list order is
                    // untouched; a single reason needs no sort.
                    val lst = if (reasons.size <= 1) {
                        reasons.toList()
                    } else {
                        val arr = reasons.toTypedArray<ReputationReason>()
                        if (arr.size > 1) {
                            arr.sortWith(comparator)
                        }
                        arr.asList()
                    }

                    // setScore is called on each reason with its sorted position, 0 to n-1.
                    val list = lst.onEachIndexed { index: Int, reason: ReputationReason ->
                        reason.setScore(index)
                    }

                    val pairs = ArrayList<Pair<ReputationReason, ReputationReason?>>()
                    if (list.isNotEmpty()) {
                        // Pairs are taken from both ends inward. For 5 reasons the pairs are
                        // (0,4), (1,3) and the middle (2,null); for 4 reasons they are (0,3) and
                        // (1,2).
                        val huiSu = list.size / 2
                        if (huiSu > 0) {
                            for (h in 0 until huiSu) {
                                pairs.add(Pair(list[h], list[list.size - h - 1]))
                            }
                        }
                        if (list.size % 2 != 0) {
                            pairs.add(Pair(list[list.size/2], null))
                        }
                    }


                    // nextLayoutPosition decides where each new row goes in the vertical stack;
                    // bigWeightPosition decides which side of the row secondChild takes.
                    var nextLayoutPosition = NextLayoutPosition.CENTER
                    var bigWeightPosition = BigWeightPosition.RIGHT

                    val horizontalMargin = ViewUtils.dp2px(cloud.context, 2f)
                    val verticalMargin = ViewUtils.dp2px(cloud.context, 1f)

                    val children = ArrayList<LinearLayout>()
                    pairs.forEach { pair: Pair<ReputationReason, ReputationReason?> ->
                        val secondReason = pair.first
                        val firstReason = pair.second
                        val secondChild = cloud.createReasonView(secondReason)
                        var firstChild: TextView? = null
                        if (firstReason != null) {
                            firstChild = cloud.createReasonView(firstReason)
                        }
                        val layout = LinearLayout(cloud.context)
                        val viewIdCounter: AtomicInteger = FeedModule.viewIdCounter
                        // Each row needs an id because the ConstraintSet below addresses rows by
                        // id.
                        layout.id = View.generateViewId()

                        // isEven is read before nextLayoutPosition advances, so it is true for the
                        // first row and for every row placed at TOP.
                        val isEven = nextLayoutPosition != NextLayoutPosition.BOTTOM
                        var llp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                            it.leftMargin = horizontalMargin
                            it.rightMargin = horizontalMargin
                            it.gravity = Gravity.CENTER_VERTICAL
                        }

                        // Trace: row 0 (CENTER) puts firstChild left, then flips to LEFT. Row 1
                        // (BOTTOM) keeps LEFT, with secondChild left. Row 2 (TOP) uses LEFT, then
                        // flips to RIGHT, and row 3 uses RIGHT. The rows placed just below and
                        // just above the centre share an arrangement, and the next such pair of
                        // rows uses the opposite one.
                        if (bigWeightPosition == BigWeightPosition.RIGHT) {
                            // 左小 右大
                            if (firstChild != null) {
                                layout.addView(firstChild, llp)
                            }
                            layout.addView(secondChild, llp)
                            if (isEven) {
                                bigWeightPosition = BigWeightPosition.LEFT
                            }
                        } else {
                            // 左大 右小
                            layout.addView(secondChild, llp)
                            if (firstChild != null) {
                                layout.addView(firstChild, llp)
                            }
                            if (isEven) {
                                bigWeightPosition = BigWeightPosition.RIGHT
                            }
                        }

                        // Rows are spaced by 1dp above and below; their horizontal placement comes
                        // from the ConstraintSet.
                        val lc = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).also {
                            it.topMargin = verticalMargin
                            it.bottomMargin = verticalMargin
                            it.leftToLeft = 0
                        }

                        cloud.addView(layout, lc)

                        // Builds the top-to-bottom order: the first row is the centre, and later
                        // rows alternate below and above it. For rows r0 to r3, children ends as
                        // [r2, r0, r1, r3].
                        when(nextLayoutPosition) {
                            NextLayoutPosition.CENTER -> {
                                children.add(layout)
                                nextLayoutPosition = NextLayoutPosition.BOTTOM
                            }
                            NextLayoutPosition.TOP -> {
                                children.add(0, layout)
                                nextLayoutPosition = NextLayoutPosition.BOTTOM
                            }
                            NextLayoutPosition.BOTTOM -> {
                                children.add(layout)
                                nextLayoutPosition = NextLayoutPosition.TOP
                            }
                        }
                    }

                    // Cloned after all rows are added, so the set includes every row id.
                    val childSet = ConstraintSet().also { it.clone(cloud) }

                    var lastChildId: Int? = null
                    // Chains the rows in children order: the first to the cloud top and each next
                    // one below the previous. Every row is also tied to both cloud sides, which
                    // centres it horizontally.
                    children.forEach {
                        if (lastChildId == null) {
                            childSet.connect(it.id, ConstraintSet.TOP, cloud.id, ConstraintSet.TOP)
                        } else {
                            childSet.connect(it.id, ConstraintSet.TOP, lastChildId!!, ConstraintSet.BOTTOM)
                        }
                        childSet.connect(it.id, ConstraintSet.LEFT, cloud.id, ConstraintSet.LEFT)
                        childSet.connect(it.id, ConstraintSet.RIGHT, cloud.id, ConstraintSet.RIGHT)
                        lastChildId = it.id
                    }

                    // Closing the chain at the cloud bottom lets the cloud wrap the stack; this is
                    // skipped when no rows were built.
                    if (lastChildId != null) {
                        childSet.connect(lastChildId!!, ConstraintSet.BOTTOM, cloud.id, ConstraintSet.BOTTOM)
                    }

                    childSet.applyTo(cloud)
                    cloud.setConstraintSet(null)
                    // Triggers a layout pass so the new constraints take effect.
                    cloud.requestLayout()
                }
            }
        }

    }

    /**
     * Deferred by posting to renderView so the measured sizes read inside come from a completed
     * layout. Panel height becomes 87dp when visible is true and 156dp when it is false.
     */
    override fun setReasonCloudVisible(visible: Boolean) {
        renderView.post {
            val goodHeight = this.goodView?.measuredHeight ?: 0
            val goodWidth = this.goodView?.measuredWidth ?: 0
            val badHeight = this.badView?.measuredHeight ?: 0
            val badWidth = this.badView?.measuredWidth ?: 0

            val contentHeight = ViewUtils.dp2px(renderView.context, if(visible) {
                87f
            } else {
                156f
            })

            // If a panel has no params yet, new ones are built from its measured size; either way,
            // only the height is changed.
            this.goodView?.layoutParams = (this.goodView?.layoutParams ?: ConstraintLayout.LayoutParams(goodWidth, goodHeight)).also {
                it.height = contentHeight
            }
            this.badView?.layoutParams = (this.badView?.layoutParams ?: ConstraintLayout.LayoutParams(badWidth, badHeight)).also {
                it.height = contentHeight
            }
        }
    }

    /**
     * GONE removes the tips line from layout entirely rather than just hiding it.
     */
    override fun setNoPercentVisible(show: Boolean) {
        this.noScoreTipsView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
