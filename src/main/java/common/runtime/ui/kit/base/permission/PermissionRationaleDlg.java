package common.runtime.ui.kit.base.permission;

import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DialogListener;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.permission.BasePermissionActivity;

import java.util.HashMap;

/**
 * The dialog that tells the user why a permission is asked for before it is requested; its
 * buttons go back to the page as a request or a cancel.
 */
public class PermissionRationaleDlg {
    /** Known permissions and the string resource that describes them. */
    public static final HashMap<String, Integer> sPermissionDescs = new HashMap<String, Integer>();

    public DialogBuilder dlg;

    public final DialogListener dlgListener = new DialogListener() {
        @Override
        public void onButtonClicked(DialogBuilder dialog, DlgDef.DlgBtnId btnId, Object data) {
            dialog.dismiss();
            onUiOp(dialog, DlgDef.DlgBtnId.POSITIVE == btnId
                    ? UiAppDef.PermissionUiOp.REQUEST : UiAppDef.PermissionUiOp.CANCEL);
        }

        @Override
        public void onCancelled(DialogBuilder dialog) {
            onUiOp(dialog, UiAppDef.PermissionUiOp.CANCEL);
        }
    };

    public final void onUiOp(DialogBuilder dialog, UiAppDef.PermissionUiOp op) {
        if (dialog.activity instanceof BasePermissionActivity) {
            ((BasePermissionActivity) dialog.activity).onPermissionUiOp(op);
        }
    }
}
