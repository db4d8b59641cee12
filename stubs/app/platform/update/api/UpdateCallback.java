// Stand-in for the Taobao update SDK's user-action callback (com.taobao.update): told whether the
// user accepted or declined the offered update.
package app.platform.update.api;

public interface UpdateCallback {
    void onConfirm();

    void onCancel();
}
