/*
 * Shows its stored text as a toast when run, which lets a message be posted for later display.
 */
package app.seltenex.room.dialog;

import app.platform.service.api.ui.ToastUtil2;

public class DeferredStringRunnable implements Runnable{

    public final String text;

    public DeferredStringRunnable(RoomSettingDialog host, String text) {
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(text);
    }
}
