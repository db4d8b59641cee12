/*
 * Shows the age-filter header and a grid of items, and opens a popup list of ages when the filter
 * chip is tapped. init fills the title, shows the selected age or a default one, and rebinds the
 * grid adapter to the model's items. onClick builds a new PopupWindow with a PopFilterAdapter over
 * ageList and an AgeFilterClickListener tied to the view. The model must be parsed before init
 * runs.
 */
package com.alibaba.vase.v2.petals.child.song

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.core.arch.item.ComponentItem
import arch.render.WrappedLinearLayoutManager
import app.login.child.alvenia.popup.PopFilterAdapter
import app.child.alvenia.ListDividerDecoration
import c.q0.g4.util.AppUtils2
import app.child.agefilter.AgeFilterClickListener
import com.alibaba.vase.v2.petals.child.song.adapter.AgeFilterShowAdapter
import com.hihonor.youku.video.R
import com.youku.arch.view.IService
import com.youku.phone.child.vase.base.CPresenter

class AgeFilterPresenter(mClassName: String?, vClassName: String?, renderView: View?, iService: IService?, config: String?) : CPresenter<AgeFilterModel, AgeFilterView>(mClassName, vClassName, renderView, iService, config) {
    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        mView?.titleView?.text = mModel?.title

        // With no saved selection, the age group index from AppUtils2.getAgeGroup(1) picks the
        // default. For example, index 1 with a list of three ages shows the second entry. If the
        // index is out of range, the chip shows the null or blank value.
        var age = mModel?.selectedAge
        if (age.isNullOrBlank()) {
            val ageGroup = AppUtils2.getAgeGroup(1)
            // ageList!! throws when mModel is null, because the safe call then yields null.
            if (mModel?.ageList!!.size > ageGroup){
                age = mModel?.ageList?.get(ageGroup)
            }
        }
        mView?.filterView?.text = age

        mView?.let { view ->
            val items = mModel?.items
            // An existing adapter is reused and only its items are swapped, which keeps the grid
            // from recreating its adapter on every rebind.
            if (view.recyclerView.adapter is AgeFilterShowAdapter) {
                val adapter = view.recyclerView.adapter as AgeFilterShowAdapter
                adapter.items = items
            } else {
                view.recyclerView.adapter = AgeFilterShowAdapter(view.renderView.context, view.mPresenter?.service).also {
                    it.items = items
                }
            }
            view.recyclerView.adapter?.notifyDataSetChanged()
        }
        mView?.filterLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == mView?.filterLayout) {
            mView?.apply {
                val ages = mModel?.ageList
                val context = filterLayout.context
                // A new layout, decoration and popup are built on every tap, so no popup state
                // carries over from one tap to the next.
                var view = LayoutInflater.from(context).inflate(R.layout.child_popu_window_pick, null)
                val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_filter) //年龄选择的List

                val spaceDecoration = ListDividerDecoration(1, 0, 0)
                val drawable = GradientDrawable()
                // Each divider is 28 dp wide and 1 px tall, drawn at alpha 128 of 255, which is
                // about half opacity.
                drawable.setSize(AppUtils2.dpToPx(28f), 1)
                drawable.setColor(context.resources.getColor(R.color.cg_3))
                drawable.alpha = 128

                spaceDecoration.divider = drawable
                recyclerView.addItemDecoration(spaceDecoration)
                val manager: RecyclerView.LayoutManager = WrappedLinearLayoutManager(
                        view.context, RecyclerView.VERTICAL, false)
                recyclerView.layoutManager = manager

                val w: PopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                // A focusable popup receives focus and key input while it is shown.
                w.isFocusable = true
                val listener = AgeFilterClickListener(this)
                val xOff = -AppUtils2.dpToPx(9f)
                val yOff = -AppUtils2.dpToPx(12f)
                val adapter = PopFilterAdapter(filterLayout.context, ages, listener)
                // The adapter holds the popup, so code driven by a row can reach the window that
                // shows it.
                adapter.popupWindow = w
                recyclerView.adapter = adapter
                // With these arguments, the popup appears 12 dp to the left and 9 dp above the
                // anchor's lower-left corner.
                w.showAsDropDown(filterLayout, yOff, xOff)
            }
        }
    }

    /**
     * The override only delegates, so messages are handled as in CPresenter.
     */
    override fun onMessage(type: String?, map: MutableMap<String, Any>?): Boolean {
        return super.onMessage(type, map)
    }
}
