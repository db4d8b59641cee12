/*
 * Enumerates lifecycle, back, network, screenshot, rotation, fold and keyboard event names.
 */
package com.hihonor.hm.h5.container.js;

public enum SupportEvents {
    onBack,
    onResume,
    onPause,
    onNetChange,
    onScreenShot,
    onRotate,
    onFold,
    onKeyboardStateChange;
}
