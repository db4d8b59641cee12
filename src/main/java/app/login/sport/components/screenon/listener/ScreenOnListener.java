package app.login.sport.components.screenon.listener;

import android.os.Message;

import com.youku.sport.components.sportscreenon.dialog.ScreenOnDialog;
import com.youku.sport.components.sportscreenon.presenter.ScreenOnPresenter;

/**
 * Ties a screen-on dialog to its presenter: once shown, the dialog is closed after the
 * component's showTime seconds (message 1 of the presenter's handler); a dialog that goes earlier
 * takes its pending close with it.
 */
public class ScreenOnListener {
    public final ScreenOnPresenter presenter;
    public final ScreenOnDialog dialog;

    public ScreenOnListener(ScreenOnPresenter presenter, ScreenOnDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    public void onShow() {
        Message message = Message.obtain(presenter.messageHandler, 1, dialog);
        presenter.messageHandler.sendMessageDelayed(message, presenter.showTime * 1000L);
    }

    public void onDismiss() {
        presenter.messageHandler.removeMessages(1, dialog);
    }
}
