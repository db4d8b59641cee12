package app.core.phone.task.notice.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.youku.phone.task.notify.vo.ActionVO;
import com.youku.phone.task.notify.vo.DialogVO;

/** Shows a notice as a dialog: its first button confirms (opens its action), the second cancels. */
public class DialogBuilder extends NoticeBuilder {

    private final DialogVO dialog;

    public DialogBuilder(Context context, DialogVO dialog) {
        super(context, dialog);
        this.dialog = dialog;
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(dialog.title).setMessage(dialog.text);
        final ActionVO confirm = dialog.buttons != null && dialog.buttons.size() > 0 ? dialog.buttons.get(0) : dialog.action;
        final ActionVO cancel = dialog.buttons != null && dialog.buttons.size() > 1 ? dialog.buttons.get(1) : null;
        builder.setPositiveButton(confirm != null && confirm.title != null ? confirm.title : context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        click(confirm);
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel.title, null);
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                notifyDismissed();
            }
        });
        builder.show();
        notifyShown();
    }
}
