package com.hihonor.uikit.hwdragdowntransition.anim;

/***
 * 下拉转场类
 */

public class HwDragDownTransition {

    /**
     * 设置进度
     *
     * @param progress 当前进度
     */
    public void setProgress(float progress) {
        // throw null raises NullPointerException, so this call never returns normally.
        throw null;
    }

    /**
     *设置重置进度
     *
     * @param resetProgress 重置进度
     */
    public void setResetProgress(float resetProgress) {
        throw null;
    }
}
