package core.ad.detail.web.container.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.ad.detail.container.download.DeleteDialogCallback;
import com.youku.ad.detail.container.download.DownloadManagerActivity;
import com.youku.ad.detail.container.download.dialog.DownloadCustomDialog;

/**
 * The delete bar of the download manager screen (shown while editing). Its button asks, in a dialog
 * whose callback is DeleteDialogCallback, to delete the selected items. The listener is the screen.
 */
public class MaterialResult implements View.OnClickListener {
    /** The screen the bar belongs to (a DownloadManagerActivity). */
    public interface Listener {
    }

    public final View container;
    public final TextView deleteText;
    public Listener listener;

    public MaterialResult(View container) {
        this.container = container;
        deleteText = container.findViewById(R.id.ad_download_delete);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!(listener instanceof DownloadManagerActivity)) {
            return;
        }
        final DownloadManagerActivity host = (DownloadManagerActivity) listener;
        if (host.downloadData.getSelectedCount() == 0) {
            return;
        }
        final DownloadCustomDialog dialog = new DownloadCustomDialog(host, 0);
        final DeleteDialogCallback callback = new DeleteDialogCallback(host);
        Context context = host;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(deleteText.getText());
        content.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(b -> callback.onDialogCancelCallback(dialog, dialog.extras));
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(b -> callback.onDialogConfirmCallback(dialog, dialog.extras));
        buttons.addView(cancel);
        buttons.addView(confirm);
        content.addView(buttons);
        dialog.setContentView(content);
        host.dialog = dialog;
        dialog.show();
    }
}
