/*
 * Supplies a footer operator listener that reacts to nothing: the constructor discards the
 * presenter it receives, every like, comment, share, author, item and footer callback is empty,
 * and getPresenter returns null, so any caller that asks it for a presenter must cope with null.
 */
package app.discover.footer.listener;

import com.alibaba.vase.v2.petals.discovercommonfooter.presenter.BaseCommonFooterPresenter;
import com.youku.arch.v2.view.IContract$Presenter;

public class EmptyFooterPresenterListener implements BaseCommonFooterPresenter.OperatorListener {

    public EmptyFooterPresenterListener(BaseCommonFooterPresenter presenter) {

    }

    @Override
    public void onLike() {

    }

    @Override
    public void onComment() {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void onAuthorClick() {

    }

    @Override
    public void onItemClick() {

    }

    @Override
    public void onFooterClick() {

    }

    @Override
    public IContract$Presenter getPresenter() {
        return null;
    }
}
