/*
 * Keeps the card's ComponentItem and exposes the fields the presenter needs. Each getter reads
 * from the base class's pre-render object and falls back to an empty string, or false, when no
 * pre-render exists.
 */
package com.alibaba.vase.v2.petals.discoverfilm.model

import app.core.arch.item.ComponentItem
import com.alibaba.vase.v2.petals.discoverfilm.contract.DiscoverFilmContract
import com.alibaba.vase.v2.petals.discoverfilm.render.DiscoverFilmPreRender
import com.youku.arch.v2.core.ItemValue
import com.youku.arch.v2.view.AbsModelOpt
import java.util.Random

class DiscoverFilmModel : AbsModelOpt<ComponentItem<ItemValue>, DiscoverFilmPreRender>(), DiscoverFilmContract.Model<ComponentItem<ItemValue>> {

    /**
     * Replaced on every parseModel call, including with null.
     */
    var data: ComponentItem<ItemValue>? = null

    override fun parseModel(data: ComponentItem<ItemValue>?) {
        super.parseModel(data)
        this.data = data
        Random().nextInt(10)
    }

    /**
     * The presenter sends this id as the target of like requests.
     */
    fun getVid(): String {
        return preRender?.vid ?: ""
    }

    fun getTitle(): String {
        return preRender?.title ?: ""
    }

    fun getSummary(): String {
        return preRender?.summary ?: ""
    }

    fun getLikeText(): String {
        return preRender?.likeText ?: ""
    }

    /**
     * The like UI, the like request and the like/unlike report all read the state through this
     * getter.
     */
    fun isLiked(): Boolean {
        return preRender?.likeState ?: false
    }
}
