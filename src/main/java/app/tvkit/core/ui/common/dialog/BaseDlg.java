package app.tvkit.core.ui.common.dialog;

/**
 * A dialog of the casting UI, as handed to its DlgListener.
 */
public abstract class BaseDlg {
}
