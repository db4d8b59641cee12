/*
 * The task that ErrorView2.showMessage posts to the main looper to display an error. It shows the
 * view, then sets the refresh button's visibility, the message text and a formatted code line.
 * Each widget is null-checked because the fields stay null until ErrorView2.onInflate assigns
 * them.
 */
package app.player.error;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

public class ErrorUpdater implements Runnable {
    private final ErrorView2 errorView;
    private final boolean visible;
    private final String message;
    private final String code;

    public ErrorUpdater(ErrorView2 errorView, boolean refreshVisible, String message, String code) {
        this.errorView = errorView;
        this.visible = refreshVisible;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        errorView.show();
        Button refreshButton = errorView.refreshButton;
        if (refreshButton != null) {
            refreshButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        TextView messageText = errorView.messageText;
        if (messageText != null) {
            messageText.setText(message);
        }

        if (errorView.codeText != null) {
            String codeMsg = null;
            // A non-empty code such as 28001 is shown as 错误代码 [ 28001 ]. An empty or null code
            // hides the line and sets its text to null.
            if (!TextUtils.isEmpty(code)) {
                codeMsg = MiscUtils.concat(MiscUtils.startBuilder("错误代码 [ "), code, " ]");
                errorView.codeText.setVisibility(View.VISIBLE);
            } else {
                errorView.codeText.setVisibility(View.GONE);
            }
            errorView.codeText.setText(codeMsg);
        }
    }
}
