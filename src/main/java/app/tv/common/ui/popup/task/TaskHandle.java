package app.tv.common.ui.popup.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.yunos.tvhelper.ui.app.dialog.DialogOptions;

import java.lang.ref.WeakReference;

/**
 * A popup (a list to pick from, or a prompt) shown at the bottom of an activity: attach it to the
 * activity, setup() builds its view, show() loads its data and shows it. The user's pick comes
 * through submit(); closing it without a pick ends it with an invalid result, so onItemSelected is
 * called exactly once per show.
 */
public abstract class TaskHandle {
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private Dialog dialog;
    private View rootView;
    private DialogOptions options = new DialogOptions();
    private boolean done;

    /** Builds the popup's view into rootView (a container of the popup). */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup rootView);

    /** The view is built: find its children here. */
    public abstract void onViewCreated(LayoutInflater inflater, View rootView);

    /** Fills the popup before each show. */
    public abstract void loadData();

    /** The popup ended: result is the pick, or invalid when it closed without one. */
    public abstract void onItemSelected(TaskResult result);

    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Context getContext() {
        return activityRef.get();
    }

    public View getRootView() {
        return rootView;
    }

    public void applyOptions(DialogOptions options) {
        this.options = options == null ? new DialogOptions() : options;
        if (dialog != null) {
            dialog.setCancelable(this.options.cancelable);
        }
    }

    /** Builds the popup over the attached activity; nothing happens when none is attached. */
    public void setup() {
        Activity activity = activityRef.get();
        if (activity == null || dialog != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout container = new FrameLayout(activity);
        View created = onCreateView(inflater, container);
        rootView = created != null ? created : container;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(options.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish(TaskResult.obtain());
            }
        });
        onViewCreated(inflater, rootView);
    }

    /** Loads the data and shows the popup (setup() is run first when it was not). */
    public void show() {
        setup();
        Activity activity = activityRef.get();
        if (dialog == null || activity == null || activity.isFinishing()) {
            return;
        }
        done = false;
        loadData();
        dialog.show();
        com.youku.android.dlna_plugin.view.DlnaDlg.curDlg = this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The popup takes a pick: it is showing and has not ended. */
    public boolean canInteract() {
        return isShowing() && !done;
    }

    /** The user's pick: ends the popup with it. */
    public void submit(TaskResult result) {
        if (!canInteract()) {
            return;
        }
        finish(result);
        dialog.dismiss();
    }

    /** Closes the popup without a pick. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finish(TaskResult result) {
        if (done) {
            return;
        }
        done = true;
        if (com.youku.android.dlna_plugin.view.DlnaDlg.curDlg == this) {
            com.youku.android.dlna_plugin.view.DlnaDlg.curDlg = null;
        }
        onItemSelected(result);
    }
}
