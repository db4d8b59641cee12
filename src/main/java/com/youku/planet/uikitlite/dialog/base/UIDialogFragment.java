package com.youku.planet.uikitlite.dialog.base;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the planet UI kit's dialogs: a dialog fragment whose subclass builds contentView in
 * onCreateView; the dialog's window takes defaultWidth (px) when one is set.
 */
public class UIDialogFragment extends DialogFragment {
    public View contentView;
    public int defaultWidth;
    /** The view a subclass built in onCreateView when it does not use contentView. */
    public View rootView;
    /** Window size (px, or a LayoutParams constant) and gravity applied on start; 0 keeps the window's own. */
    public int dialogWidth;
    public int dialogHeight;
    public int gravity;
    /** false: back and outside taps do not close the dialog (applied on start). */
    public boolean cancelable = true;

    /** The view with this id in contentView, or null before it is built. */
    public View findViewById(int id) {
        View root = contentView != null ? contentView : rootView;
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && defaultWidth > 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = defaultWidth;
            window.setAttributes(params);
        }
        if (!cancelable) {
            setCancelable(false);
        }
        if (window != null && (dialogWidth != 0 || dialogHeight > 0 || gravity != 0)) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (dialogWidth != 0) {
                params.width = dialogWidth;
            }
            if (dialogHeight > 0) {
                params.height = dialogHeight;
            }
            if (gravity != 0) {
                params.gravity = gravity;
            }
            window.setAttributes(params);
        }
    }

    /** Shows the dialog over the activity; nothing happens once its state is saved. */
    public void showDialog(FragmentActivity activity) {
        if (activity == null || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }
}
