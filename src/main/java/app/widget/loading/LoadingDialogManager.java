package app.widget.loading;

import android.app.Activity;
import android.content.Context;

import com.youku.widget.YoukuLoading$LoadingDialog;

/** Shows one loading dialog at a time (the app's YoukuLoading dialog) and closes it again. */
public class LoadingDialogManager {
    private static volatile LoadingDialogManager instance;

    private YoukuLoading$LoadingDialog dialog;
    private CharSequence message;

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) {
                    instance = new LoadingDialogManager();
                }
            }
        }
        return instance;
    }

    /** Shows the loading dialog over the given (activity) context; a finishing activity shows none. */
    public void show(Context context, CharSequence message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismiss();
        this.message = message;
        YoukuLoading$LoadingDialog d = new YoukuLoading$LoadingDialog(context);
        d.setCancelable(true);
        d.setTitle(message);
        try {
            d.show();
            dialog = d;
        } catch (Exception e) {
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public CharSequence getMessage() {
        return message;
    }

    public void dismiss() {
        YoukuLoading$LoadingDialog d = dialog;
        dialog = null;
        message = null;
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
