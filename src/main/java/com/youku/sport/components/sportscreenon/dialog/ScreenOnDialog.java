package com.youku.sport.components.sportscreenon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.resource.widget.YKImageView;

import java.lang.ref.WeakReference;

import app.login.sport.components.screenon.listener.ScreenOnListener;

/**
 * One-off overlay of the sports screen-on component: a page rendered from url (screenType 1) or an
 * image (screenType 2) in webViewContainer, sized width x height dp. It is shown once its content
 * is ready (showDialog); the listener hears when it shows and when it goes.
 */
public class ScreenOnDialog extends Dialog {
    /** Listener of the dialog set up last (see ScreenOnPresenter). */
    public static ScreenOnListener screenOnListener;

    private static WeakReference<ScreenOnDialog> lastDialog;

    public final Context context;
    public String url;
    public String jumpUrl;
    public String imageUrl;
    public int screenType;
    public int width;
    public int height;
    public FrameLayout webViewContainer;
    public YKImageView closeIcon;
    public BasicItemValue itemValue;

    public ScreenOnDialog(Context context) {
        super(context);
        this.context = context;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ScreenOnListener listener = screenOnListener;
                if (listener != null && listener.dialog == ScreenOnDialog.this) {
                    listener.onDismiss();
                }
            }
        });
    }

    /** The dialog last made for this context while it is still there, else a new one. */
    public static ScreenOnDialog create(Context context) {
        ScreenOnDialog dialog = lastDialog != null ? lastDialog.get() : null;
        if (dialog == null || dialog.context != context) {
            dialog = new ScreenOnDialog(context);
            lastDialog = new WeakReference<>(dialog);
        }
        return dialog;
    }

    /** The content is ready: the dialog shows (once) while its activity is alive. */
    public void showDialog() {
        if (isShowing()) {
            return;
        }
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return;
        }
        show();
        ScreenOnListener listener = screenOnListener;
        if (listener != null && listener.dialog == this) {
            listener.onShow();
        }
    }

    /** Opens the jump url of the dialog, if it has one. */
    public void openJumpUrl() {
        if (jumpUrl != null && !jumpUrl.isEmpty() && !"null".equals(jumpUrl)) {
            app.common.helpers.MiscUtils.openUrl(context, jumpUrl);
        }
    }
}
