package app.upassword.layer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import brivorix.layer.BrivoRixLayerInfo;

import com.taobao.android.nav.Nav;
import com.youku.upassword.bean.UPasswordBean;

/**
 * Shows what a shared password resolved to as a layer (a dialog) over the current page, one at a
 * time: activityLayer is the layer on screen, layerInfo the one waiting for its turn in the
 * pop-up queue.
 */
public class UPasswordLayerManager {
    /** The first layer on the home page waits for the page to settle; later ones show at once. */
    public static boolean homeDelayPending = true;

    public Dialog activityLayer;
    public BrivoRixLayerInfo layerInfo;

    public static class InstanceHolder {
        public static final UPasswordLayerManager instance = new UPasswordLayerManager();
    }

    /** A layer needs a live page that is not the launch screen. */
    public boolean canShow(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return !"ActivityWelcome".equals(activity.getClass().getSimpleName());
    }

    /** Closes the layer on screen, if any. */
    public void dismissLayer() {
        Dialog dialog = activityLayer;
        activityLayer = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("UPasswordLayerManager", "dismissLayer failed", e);
            }
        }
    }

    /** Forgets the layer waiting in the pop-up queue, and lets the home page delay apply again. */
    public void resetLayers() {
        layerInfo = null;
        homeDelayPending = true;
    }

    /**
     * Shows the result's layer: its title and an "open" button that goes to the target url.
     * Closing it frees the manager for the next result.
     */
    public void showLayer(final Activity activity, final UPasswordBean bean) {
        if (bean == null || activityLayer != null || !canShow(activity)) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(TextUtils.isEmpty(bean.title) ? "有好友给你分享了内容" : bean.title)
                    .setNegativeButton("取消", null);
            if (!TextUtils.isEmpty(bean.targetUrl)) {
                builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Nav(activity).k(bean.targetUrl);
                    }
                });
            }
            Dialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (activityLayer != d) {
                        return;
                    }
                    activityLayer = null;
                    layerInfo = null;
                }
            });
            activityLayer = dialog;
            dialog.show();
        } catch (Exception e) {
            activityLayer = null;
            layerInfo = null;
            Log.e("UPasswordLayerManager", "showLayer failed", e);
        }
    }
}
