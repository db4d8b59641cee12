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

    /** The view with this id in contentView, or null before it is built. */
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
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
    }

    /** Shows the dialog over the activity; nothing happens once its state is saved. */
    public void showDialog(FragmentActivity activity) {
        if (activity == null || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }
}
