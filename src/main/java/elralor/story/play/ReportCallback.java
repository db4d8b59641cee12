/*
 * Collect callback that ignores both success and error; the dialog listener passed in is not kept.
 */
package elralor.story.play;

import elralor.request.collect.callback.CollectCallback;

public class ReportCallback implements CollectCallback {
    public ReportCallback(ProtocolDialogListener dialogListener) {
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(String msg) {
    }
}
