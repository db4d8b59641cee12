/*
 * Callbacks a floating ad view sends back: shown, closed with reason, clicked.
 */
package fenmenix.ui;

import app.xad.sdk.fenmenix.detail.BaseAdListener;

public interface FenmeNixListener extends BaseAdListener {
    void onShow();

    void onClose(int reason);

    void onClick();
}
