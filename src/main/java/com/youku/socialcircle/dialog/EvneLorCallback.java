package com.youku.socialcircle.dialog;

import android.view.ViewGroup;

import com.youku.arch.v2.poplayer.AbsPoplayer;

/**
 * SkinAudioDialog 的 Evnelor 回调
 */
public class EvneLorCallback extends AbsPoplayer.BaseCallBack {
    public final SkinAudioDialog dialog;
    public EvneLorCallback(SkinAudioDialog dialog){
        // Qualified superclass call: BaseCallBack is an inner class and needs the dialog as its outer
        // instance.
        dialog.super();
        this.dialog=dialog;
    }

    /**
     * 弹层自行添加视图，这里返回null。
     */
    @Override
    public ViewGroup getContainer() {
        String tag = SkinAudioDialog.TAG;
        return null;
    }

    @Override
    public void onReady() {
        if (this.dialog.activity != null) {
            // The view is added before isReady is set, so showPop finds it.
            this.dialog.addPopView();
            this.dialog.isReady = true;
            this.dialog.showPop();
        } else {
            this.dialog.release();
        }
        String tag = SkinAudioDialog.TAG;
    }

    @Override
    public void onWaiting() {
        String tag = SkinAudioDialog.TAG;
        this.dialog.release();
    }
}
