/*
 * Looks up the history card's widgets by id and sets up oval backgrounds once at construction: a
 * white oval behind the play info and a black oval on the cover. In dark mode it greys the title
 * and subtitle. Every lookup is null-safe, so a layout without some id leaves that field null.
 */
package com.alibaba.vase.v2.petals.child.song

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.core.platform.api.config.RemoteConfig
import app.evnelor.util.EvneLorUtils
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.phone.child.vase.base.CView
import com.youku.resource.widget.YKImageView
import com.youku.resource.widget.YKTextView

class HistoryView(view: View?) : CView<HistoryPresenter>(view) {
    val titleView: TextView? = view?.findViewById(R.id.tv_title)
    val subtitleView: YKTextView? = view?.findViewById(R.id.tv_subtitle)
    val imageView: YKImageView? = view?.findViewById(R.id.iv_image)
    val bgImageView: TUrlImageView? = view?.findViewById(R.id.iv_bg)
    val playingAnimalView: TUrlImageView? = view?.findViewById(R.id.playing_animal)
    val coverView: View? = view?.findViewById(R.id.iv_cover)

    val playInfoLayout: View?= view?.findViewById(R.id.fl_play_info)

    override fun res(): Int {
        return R.layout.child_component_vase_song_history
    }

    init {
        // The last argument is 255 here and 76 for the cover, so the two ovals are built with
        // different values from the same helper.
        val drawable = EvneLorUtils.createStrokeDrawable(Color.WHITE, 0, 0, 0f, 255)
        drawable.shape = GradientDrawable.OVAL

        playInfoLayout?.background = drawable


        val drawable1 = EvneLorUtils.createStrokeDrawable(Color.BLACK, 0, 0, 0f, 76)
        drawable1.shape = GradientDrawable.OVAL
        coverView?.background = drawable1

        // The dark mode check runs only at construction, so a mode change later does not recolor
        // an existing view.
        if(RemoteConfig.isDarkMode()){
            titleView?.setTextColor(Color.GRAY)
            subtitleView?.setTextColor(Color.GRAY)
        }
    }
}
