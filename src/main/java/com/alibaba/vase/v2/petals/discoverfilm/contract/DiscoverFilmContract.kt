/*
 * Defines the contract for a discover-film card. Model and Presenter only bind the framework's
 * generic contract types to ComponentItem data. View lists everything the presenter drives: text,
 * cover, uploader, like and tag fields, click handlers, and a pre-render binding. It also exposes
 * child views used for anchoring the long-press menu and for hosting inline playback.
 */
package com.alibaba.vase.v2.petals.discoverfilm.contract

import android.widget.FrameLayout
import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.discoverfilm.render.DiscoverFilmPreRender
import com.youku.arch.v2.view.`IContract$Model` as IContractModel
import com.youku.arch.v2.view.`IContract$Presenter` as IContractPresenter
import com.youku.arch.v2.view.`IContract$View` as IContractView
import com.youku.light.widget.YKPreRenderView

interface DiscoverFilmContract {
    interface Model<D : ComponentItem<*>> : IContractModel<D>
    interface Presenter<M : Model<D>, D : ComponentItem<*>> : IContractPresenter<M, D>
    interface View<P : Presenter<*, *>> : IContractView<P>{
        fun setTitle(title: String)
        fun setSummary(summary: String)
        /**
         * The ratio arrives as a string; the presenter passes "4:3" when the pre-render has none.
         */
        fun setCoverImage(cover: String, imageRatio: String)
        fun setUploaderInfo(icon: String, name: String)
        fun setLikeInfo(likeTitle: String, likeState: Boolean)
        /**
         * Both values may be null because the presenter forwards the pre-render's tag fields
         * unchanged.
         */
        fun setTagInfo(tagName: String?, tagDesc: String?)
        fun setOnClickListener(clickListener: android.view.View.OnClickListener)
        fun setOnLongClickListener(longClickListener: android.view.View.OnLongClickListener)
        fun bindPreRender(preRender: DiscoverFilmPreRender)
        fun getPreRenderView(): YKPreRenderView?
        val isLikeRequesting: Boolean
        fun setLikeState(likeState: Boolean)
        /**
         * The presenter checks this view's visible rect before showing the long-press menu.
         */
        fun getAnchorView(): android.view.View?
        fun getPlayerContainer(): FrameLayout?
    }
}
