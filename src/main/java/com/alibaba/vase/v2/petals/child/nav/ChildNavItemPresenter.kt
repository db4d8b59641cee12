/*
 * Binds one navigation tile: it loads the model's image into the icon, shows the title, and routes
 * taps on the whole tile to a NavItemClickListener built from the view. When responsive layout is
 * supported, it sizes the icon as a square cell from the screen width and a scaled column count.
 * It then sets the title's text size from the "button_text_m" style value, binds auto tracking on
 * the tile, and applies the "sceneTitleColor" text style. init assumes a non-null model, because
 * the model is dereferenced with !!.
 */
package com.alibaba.vase.v2.petals.child.nav

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import app.common.helpers.MiscUtils
import app.core.arch.item.ComponentItem
import style.value.IntStyleResolver
import app.pip.state.ResponsiveIntelligence
import app.pip.state.ResponsiveLayout
import app.core.resource.util.DimenUtils
import app.vip.center.ImageLoader
import app.ui.style.text.color.util.AdStatsReporter
import app.fold.util.DisplayUtils
import app.vase.child.nav.NavItemClickListener
import com.alibaba.vasecommon.petals.navh.contract.`PhoneNavItemContract$Model`
import com.hihonor.youku.video.R
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.view.AbsPresenter
import com.youku.arch.view.IService

internal class ChildNavItemPresenter(mClassName: String?, vClassName: String?, renderView: View?, iService: IService?, config: String?) : AbsPresenter<`PhoneNavItemContract$Model`<*>?, ChildNavItemView?, ComponentItem<*>?>(mClassName, vClassName, renderView, iService, config) {

    override fun init(data: ComponentItem<*>?) {
        super.init(data)
        mView?.apply {
            // mModel!! throws if the model was not parsed, so init must only run after a model
            // exists.
            ImageLoader.loadImage(icon, mModel!!.imgUrl, false)
            icon?.scaleType = ImageView.ScaleType.FIT_CENTER
            renderView?.setOnClickListener(NavItemClickListener(this))
            // The icon is resized only when responsive layout is on; otherwise it keeps the size
            // set in its layout.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                val layoutParams = icon?.layoutParams
                if (layoutParams != null) {
                    val marginLeft = DimenUtils.toPixel(renderView.context, R.dimen.youku_margin_left)
                    val marginColumn = DimenUtils.toPixel(renderView.context, R.dimen.youku_column_spacing)
                    val screenWidth = DisplayUtils.getScreenWidth(renderView.context)
                    // The column count is ResponsiveLayout.scaleInt applied to a base of 5, so
                    // wider screens can get more columns.
                    val column = ResponsiveLayout.scaleInt(renderView.context, 5)
                    // The usable width is the screen width minus the left margin on both sides.
                    // One split of that width is used as both width and height, so the icon stays
                    // square.
                    val size = MiscUtils.splitWidth(column, -1, marginColumn, screenWidth - marginLeft * 2, column)
                    layoutParams.width = size
                    layoutParams.height = size
                }
            }
        }
        mView?.title?.let {
            it.text = mModel!!.title
        }
        // The size is applied in raw pixels (COMPLEX_UNIT_PX), so the resolved style value is
        // taken to be pixels already and is not scaled again.
        mView?.title?.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "button_text_m").toFloat())
        bindAutoTracker(mView?.renderView, DebugModule.buildEntityParams(mData), "all_tracker")
        AdStatsReporter.applyTextStyle(mView?.title, mView?.styleVisitor, "sceneTitleColor")
    }

}
