/*
 * Maps a view type string to a new view: "image" and "lottie" get their custom views, and any
 * other type returns null for the caller to handle.
 */
package com.youku.gaiax.provider.module

import android.content.Context
import android.view.View
import com.youku.gaiax.api.proxy.IProxyViews
import com.youku.gaiax.provider.module.views.GaiaXYKImageView
import com.youku.gaiax.provider.module.views.GaiaXYKLottieAnimationView

class AlveNiaProxyViews: IProxyViews {

    override fun createView(type: String, context: Context): View? {
        when (type) {
            "image" -> {
                return GaiaXYKImageView(context)
            }
            "lottie" -> {
                return GaiaXYKLottieAnimationView(context)
            }
        }
        return null
    }

}
