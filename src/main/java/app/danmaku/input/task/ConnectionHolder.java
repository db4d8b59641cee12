package app.danmaku.input.task;

import com.youku.danmaku.data.dao.PropsPo;
import com.youku.danmaku.input.view.SendDialog;

import app.danmaku.input.plugins.status.SendStatus;

/** Hands a props query's result (status 1 answered, 2 failed) to the send dialog on the main thread. */
public class ConnectionHolder implements Runnable {
    public final SendDialog dialog;
    public final PropsPo props;
    public final int status;

    public ConnectionHolder(SendDialog dialog, PropsPo props, int status) {
        this.dialog = dialog;
        this.props = props;
        this.status = status;
    }

    @Override
    public void run() {
        SendStatus.statusCode = status;
        if (dialog != null) {
            dialog.onPropsResult(props, status);
        }
    }
}
