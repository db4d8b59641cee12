/*
 * Shared state for one subscript ad: the presenter that answers arrive for, whether the user
 * closed the ad, and when the last request was sent.
 */
package ad.subscript;

import app.main.ad.plugin.base.AdContext;
import app.main.ad.plugin.base.AdDataBase;
import app.main.ad.plugin.base.AdPresenterBase;

public class SubscriptAdDao extends AdDataBase implements AdPresenterBase {
    public SubscriptAdContract presenter;
    public boolean closed;
    public long requestTime;

    public SubscriptAdDao(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void clear() {
        super.clear();
    }
}
