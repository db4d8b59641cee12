/*
 * A Runnable that writes a fixed string into an ErrorView2's picture-in-picture text. It skips the
 * write while pipText is still null, that is, before the view has inflated.
 */
package app.player.error;

import android.widget.TextView;

public class ErrorTextSetter implements Runnable {
    public final ErrorView2 errorView;
    public final String text;

    public ErrorTextSetter(ErrorView2 errorView, String text) {
        this.errorView = errorView;
        this.text = text;
    }

    @Override
    public void run() {
        TextView pipText = errorView.pipText;
        if (pipText != null) {
            pipText.setText(text);
        }
    }
}
