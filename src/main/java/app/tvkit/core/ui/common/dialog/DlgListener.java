package app.tvkit.core.ui.common.dialog;

import com.yunos.tvhelper.ui.app.dialog.DlgDef.DlgBtnId;

/**
 * Told when a casting UI dialog is cancelled or one of its buttons is pressed.
 */
public interface DlgListener {
    void onCancelled(BaseDlg dialog);

    void onButtonClicked(BaseDlg dialog, DlgBtnId btnId, Object obj);
}
