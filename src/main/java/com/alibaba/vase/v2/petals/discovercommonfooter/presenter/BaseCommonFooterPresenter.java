/*
 * Base presenter for footer cards: it forwards the keys, view and service to AbsPresenter and
 * holds the OperatorListener that receives like, share, comment and click actions. It starts with
 * an EmptyFooterPresenterListener so the listener is set even if setListener is never called.
 * Subclasses supply the footer and item click handlers, and footer info is read from the view.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.presenter;

import android.view.View;

import app.discover.footer.listener.EmptyFooterPresenterListener;
import app.discover.footer.view.FeedPraiseHelper;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$Model;
import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;

public abstract class BaseCommonFooterPresenter<M extends DiscoverCommonFooterContract$Model, V extends DiscoverCommonFooterContract$View, D extends ComponentItem> extends AbsPresenter<M, V, D> implements DiscoverCommonFooterContract$Presenter<M, D> {

    /**
     * Public and reassignable through setListener; it is never null unless a caller passes null.
     */
    public OperatorListener listener;

    public BaseCommonFooterPresenter(String feedXCardKey, String cardXContentKey, View view, IService service, String feedXRootKey) {
        super(feedXCardKey, cardXContentKey, view, service, feedXRootKey);
        // The default listener is built with this presenter, so getPresenter on it can point back
        // here.
        listener = new EmptyFooterPresenterListener(this);
    }

    @Override
    public void setListener(OperatorListener listener) {
        this.listener = listener;
    }

    @Override
    public View.OnLongClickListener getLongClickListener() {
        // Long clicks are off by default, so the view's helper gets a null long-click listener
        // unless a subclass overrides this.
        return null;
    }

    public FeedPraiseHelper getFooterInfo() {
        // Delegates to the view, which builds the helper lazily on first call.
        return mView.getFooterInfo();
    }

    public interface OperatorListener {

        void onLike();

        void onShare();

        void onComment();

        IContract$Presenter getPresenter();

        /** The card's author (avatar or name) was tapped. */
        void onAuthorClick();

        /** The card itself was tapped (it opens its content). */
        void onItemClick();

        /** The footer area outside its buttons was tapped. */
        void onFooterClick();
    }
}
