package app.base.vase.content.dialog;

import com.alibaba.vase.v2.content.FeedDislikeDialog;

/**
 * Keeps the dislike dialog in step with the reasons chosen: the confirm button works only while at
 * least one reason is selected, and the title then reads the dialog's "selected" text.
 */
public class DislikeReasonClickListener implements FeedDislikeDialog.ReasonAdapter.OnReasonClickListener {
    public final FeedDislikeDialog dialog;
    private CharSequence defaultTitle;

    public DislikeReasonClickListener(FeedDislikeDialog dialog) {
        this.dialog = dialog;
    }

    /** Called after a reason item was selected or deselected. */
    public void onSelectionChanged() {
        int count = dialog.getSelectedItems().size();
        if (dialog.confirmButton != null) {
            dialog.confirmButton.setClickable(count > 0);
            dialog.confirmButton.setTextColor(count > 0 ? dialog.brandColor : dialog.primaryColor);
        }
        if (dialog.titleView != null) {
            if (defaultTitle == null) {
                defaultTitle = dialog.titleView.getText();
            }
            dialog.titleView.setText(count > 0 && dialog.selectedText != null ? dialog.selectedText : defaultTitle);
        }
    }
}
