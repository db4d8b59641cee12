/*
 * Runnable that, when run, passes the presenter's mParams to GaiaX.a.i().e, so that call can be
 * queued on a handler or a view.
 */
package app.alvenia.player;

import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.youku.gaiax.GaiaX;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBasePresenter;

public class MaterialResult implements Runnable {

    public final AlveniaBasePresenter presenter;

    public MaterialResult(AlveniaBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        GaiaX alveNia = GaiaX.a.i();
        AlveNiaBasePresenter basePresenter = this.presenter;
        alveNia.e(basePresenter.mParams);
    }
}
