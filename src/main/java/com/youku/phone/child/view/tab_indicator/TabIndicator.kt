/*
 * Builds a horizontally scrolling row of tab views inside one LinearLayout and keeps exactly one
 * of them selected. When a ViewPager is attached, it keeps the pager page and the selected tab in
 * step. setData inflates itemViewLayout once per data entry, so itemViewLayout and gapWidth must
 * be set before it is called. Selection always goes through selectedPosition, which both the pager
 * listener and outside callers use. That setter also scrolls the row so the selected tab stays in
 * view.
 */
package com.youku.phone.child.view.tab_indicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.common.phone.child.view.tab.TabItemClickListener

/**
 * 多标签的指示器布局，会给title设置点击事件，控制其选中效果。
 * 选中效果通过title的setSelected(boolean)控制。
 */
class TabIndicator : HorizontalScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * item的布局。
     */
    var itemViewLayout = -1

    /**
     * item之间的距离
     */
    var gapWidth = 0

    /**
     * 设置与标签栏关联的[ViewPager]。
     */
    var viewPager: ViewPager? = null
        set(value) {
            field = value
            // Page changes, including swipes, feed back into selectedPosition. setCurrentItem
            // there is skipped when the pager is already on that page, which stops the two from
            // calling each other in a loop.
            value?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    selectedPosition = position
                }

            })
        }

    /**
     * 获取当前选中的item。
     */
    var selectedItem: BaseTabIndicatorViewItem? = null
        private set

    /**
     * Backing value of selectedPosition; it is stored even when out of range.
     */
    private var position = 0
    /**
     * Tab views in data order; an index here is the position used by selectedPosition.
     */
    private val items = ArrayList<BaseTabIndicatorViewItem>()
    private var container: LinearLayout? = null

    init {
        isHorizontalScrollBarEnabled = false
        isScrollbarFadingEnabled = false
        position = 0
        container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        // The container is the only child of this ScrollView, so every tab is added to it rather
        // than to this view.
        addView(container, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * 设置当前选中的position。
     */
    var selectedPosition: Int
        get() = position
        set(position) {
            this.position = position
            selectedItem?.setSelected(false)
            // An out-of-range position only clears the old selection; there is no scrolling and no
            // pager sync.
            if (position >= 0 && position < items.size) {
                selectedItem = items[position]
                selectedItem?.setSelected(true)

                if (viewPager != null && position != viewPager!!.currentItem) {
                    viewPager!!.setCurrentItem(position, true)
                }
                selectedItem?.also {
                    // Keeps a margin of four gaps between the selected tab and either visible
                    // edge. With gapWidth 10, scrollX 300 and the tab's left at 280, 300 > 240, so
                    // the row scrolls by 280 - 300 - 40 = -60, leaving the tab 40 px from the left
                    // edge.
                    if (scrollX > (it.left - gapWidth * 4)) {//当前选中的item已经不可见，需要左滑
                        smoothScrollBy(it.left - scrollX - gapWidth * 4, 0)
                    } else if (measuredWidth + scrollX < (it.right + gapWidth * 4)) {//当前item不可见，需要右滑。
                        smoothScrollBy(it.right - (measuredWidth + scrollX) + gapWidth * 4, 0)
                    }
                }
            }
        }

    /**
     * 设置数据用以生成选项。
     */
    fun setData(data: List<Any?>?) {
        // A null list keeps the current tabs; an empty list removes them all.
        if (data == null) return
        // Reset before the loop so that the first tab created comes out selected.
        position = 0
        items.clear()
        container?.removeAllViews()
        data.indices.forEach { i ->
            val item = data[i]
            (LayoutInflater.from(context).inflate(
                itemViewLayout,
                null
            ) as? BaseTabIndicatorViewItem)?.also {
                val position1 = i
                // The item is given its position and its owner before prepare and setData run on
                // it.
                it.position = position1
                it.titleTabIndicator = this@TabIndicator
                it.prepare()
                it.setData(item)
                if (position1 == position) {
                    selectedItem = it
                    it.setSelected(true)
                } else {
                    it.setSelected(false)
                }
                it.setOnClickListener(TabItemClickListener(position1, item, this))
                items.add(it)
                container?.addView(it, LinearLayout
                    .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    .apply {
                        gravity = Gravity.CENTER_VERTICAL
                        // gapWidth becomes each tab's right margin, so the last tab also gets
                        // trailing space.
                        rightMargin = gapWidth
                    })
            }
        }
    }
}
