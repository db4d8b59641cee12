package com.youku.promptcontrol.interfaces;

public class PromptControlLayerStatusCallback {
    private com.youku.promptcontrol.view.PromptControlBaseView view;
    /** The object the layer is shown with (a view or a dialog), held weakly. */
    public java.lang.ref.WeakReference<Object> a = new java.lang.ref.WeakReference<>(null);

    /** The object the layer is shown with when none is held: the layer's view. */
    public Object a() {
        return getView();
    }
    public com.youku.promptcontrol.view.PromptControlBaseView getView() {
        return view;
    }
    /** The layer could not be opened, for the reason given. */
    public void onFail(PromptErrorCode p0) {
    }
    public void onReady() {
    }
    /** The shown layer was paused (its page went to the background). */
    public void onPause() {
    }
    public void onRemove(boolean p0) {
    }
    public void onShowing() {
    }
    public void onWaiting() {
    }

    public enum PromptErrorCode {
        TRYOPEN_APPAD_EXIST_ERROR, TRYOPEN_CREATE_POP_REQUESTS_ERROR, TRYOPEN_ISSETUP_FALSE, TRYOPEN_LAYERINFO_ERROR, TRYOPEN_SCENE_NOT_MORE_ERROR;
    }
}
