package com.youku.weex.component.lottie;

/**
 * The operation animation component ("op-lottie"). Registered with the page engine by class (AdHelper.registerWeexModules) under its tag names.
 */
public class OPLottieAnimationView {
}
