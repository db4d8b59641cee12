/*
 * Callbacks that pop ad parts use to reach the presenter: close, focus, pop-type report, click and
 * impression.
 */
package ad.popup;

import fenmenix.detail.FenmeNixController;

public interface PopAdCallback extends FenmeNixController {

    void onClose();

    void markFocused();

    void reportPopType(String popType, String playerDisplaySwitch);

    void onClick(String source);

    void onImpression();
}
