package com.youku.oneplayer.foldscreen;

import com.alibaba.responsive.fold.FoldDeviceInfo;

/**
 * The fold state of the current foldable device, shared with the player's plugins: the fold
 * screen plugin sets it, others read it (null when not known).
 */
public class FoldScreenHelper {

    private static volatile FoldDeviceInfo currentDeviceInfo;

    public static FoldDeviceInfo getDeviceInfo() {
        return currentDeviceInfo;
    }

    public static void setCurrentDeviceInfo(FoldDeviceInfo deviceInfo) {
        boolean changed = currentDeviceInfo != deviceInfo;
        currentDeviceInfo = deviceInfo;
        // A showing download dialog was laid out for the old screen: it is closed on a fold change.
        java.lang.ref.WeakReference<android.app.DialogFragment> ref = downloadDialog;
        android.app.DialogFragment dialog = ref == null ? null : ref.get();
        if (changed && dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
            downloadDialog = null;
        }
    }

    private static volatile java.lang.ref.WeakReference<android.app.DialogFragment> downloadDialog;

    /** A download (cache) dialog shows; a fold change closes it. */
    public static void onDownloadDialogShow(android.app.DialogFragment dialog) {
        downloadDialog = dialog == null ? null : new java.lang.ref.WeakReference<>(dialog);
    }

    public static void onDownloadDialogDismiss() {
        downloadDialog = null;
    }

    /**
     * Places a player view for the fold state: while the device stands half folded (hovered), a
     * view located "top" keeps to the part above the fold and one located "bottom" to the part
     * below it; otherwise both fill their parent again. Views with another location are left as
     * they are.
     */
    public static void handleViewMargin(android.view.View view, app.plugin.config.PluginConfig config) {
        if (view == null || config == null
                || !(view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams)) {
            return;
        }
        boolean top = "top".equals(config.location);
        if (!top && !"bottom".equals(config.location)) {
            return;
        }
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int topMargin = 0;
        int bottomMargin = 0;
        FoldDeviceInfo info = currentDeviceInfo;
        if (info != null && info.isHovered()) {
            android.view.View parent = view.getParent() instanceof android.view.View ? (android.view.View) view.getParent() : view.getRootView();
            int height = parent.getHeight();
            int half = Math.max(0, (height - info.foldZoneHeight) / 2);
            if (top) {
                bottomMargin = height - half;
            } else {
                topMargin = height - half;
            }
        }
        if (params.topMargin != topMargin || params.bottomMargin != bottomMargin) {
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            view.setLayoutParams(params);
        }
    }

    /** A player view lays itself out again after the fold state changed. */
    public static void updateLayout(com.youku.oneplayer.PlayerContext playerContext, android.view.View view) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
