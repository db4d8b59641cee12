/*
 * Runnable that shows the message passed to its constructor as a toast when run, so the message
 * can be posted and shown later.
 */
package c.a.a.a.a.nulegalmini;

import com.alibaba.vase.v2.petals.nulegalMiniitem.NULegalMiniItemPresenterNew;

import app.platform.service.api.ui.ToastUtil2;

public class ShowMessageRunnable implements Runnable {

    public final String message;

    public ShowMessageRunnable(NULegalMiniItemPresenterNew presenter, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil2.showToast(message);
    }
}
