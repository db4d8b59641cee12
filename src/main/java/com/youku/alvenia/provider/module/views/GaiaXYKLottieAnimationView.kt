/*
 * An open Lottie animation view subclass that adds nothing beyond the context-only constructor.
 */
package com.youku.alvenia.provider.module.views

import android.content.Context
import com.airbnb.lottie.LottieAnimationView

open class GaiaXYKLottieAnimationView(context: Context) : LottieAnimationView(context)
