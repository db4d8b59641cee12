package core.modules.phone.dialog;

import android.util.Log;

import com.youku.resource.widget.YKCommonDialog;

/**
 * Marks the permission dialog as one laid out by the dialog itself (centred in landscape); an
 * action on it is logged.
 */
public class DefaultDialogCallback implements YKCommonDialog.DialogCallback {
    @Override
    public void onAction() {
        Log.i("PermissionDialog", "dialog action");
    }
}
