/*
 * Runnable that asks the tip view's presenter to remove its first component, and does nothing when
 * no presenter is set.
 */
package fennenia.listener;

import com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$Presenter;
import com.alibaba.vase.v2.petals.feedheadertip.view.FenneNiaView;
import com.youku.arch.v2.view.IContract$Presenter;

public class FenneNiaPresenterTask implements Runnable {
    public final FenneNiaView tipView;

    public FenneNiaPresenterTask(FenneNiaView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void run() {
        // The presenter is read when the task runs, not when it is created, and is cast to the
        // header tip presenter type.
        IContract$Presenter presenter = tipView.mPresenter;
        if (null != presenter) {
            ((FeedHeaderTipContract$Presenter) presenter).removeFirstComponent();
        }
    }
}
