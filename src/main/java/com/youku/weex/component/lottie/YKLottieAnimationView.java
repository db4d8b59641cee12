package com.youku.weex.component.lottie;

/**
 * The animation component ("yk-lottie"). Registered with the page engine by class (AdHelper.registerWeexModules) under its tag names.
 */
public class YKLottieAnimationView {
}
