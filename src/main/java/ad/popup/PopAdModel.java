/*
 * Pop ad state holder: the base ad fields plus the callback that onData wires in.
 */
package ad.popup;

import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseAdHolder;

public class PopAdModel extends BaseAdHolder implements PopAdComponent {

    public PopAdCallback callback;

    public PopAdModel(PlayerAdContext host) {
        super(host);
    }

}
