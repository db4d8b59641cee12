/*
 * Presents the no-result card. initView skips an item it has already bound, and hides the card
 * when the model has no DTO. Otherwise it renders the DTO, sizes the card and subscribes to the
 * page's event bus, so that an orientation-change event resizes it again. Render exceptions are
 * caught and reported with their stack trace instead of propagating to the caller.
 */
package com.renvomex.searchsdk.new_arch.cards.no_result;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.dimen.ResCacheUtil;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.domin_object.ZalmeRexComponent;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.io.PrintWriter;
import java.io.StringWriter;

public class NoResultCardP extends CardBasePresenter<NoResultContract.Model, NoResultContract.View, ComponentItem> implements
	NoResultContract.Presenter<NoResultContract.Model, ComponentItem> {

    public NoResultCardP(String cardType, String pageName, View rootView, IService service, String pageId) {
        super(cardType, pageName, rootView, service, pageId);
    }

    private void adjustItemWidth() {
        // Only cards inside a ZalmeRexComponent are resized, and only once a render view exists.
        if (mData != null && mData.getComponent() instanceof ZalmeRexComponent
                &&
                mView.getRenderView() != null) {

            // Width is the screen width minus twice resourceOffset18, an equal margin on each
            // side; for example, a screen of 1080 and an offset of 36 give 1008.
            mView.getRenderView().getLayoutParams().width = ResCacheUtil.getInstance().screenWidth -
                        2 * ResCacheUtil.getInstance().resourceOffset18;

            // Editing the LayoutParams fields does not by itself trigger a new layout, so
            // requestLayout is posted to run on the view's message queue after the current pass.
            mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    mView.getRenderView().requestLayout();
                }
            });

        }
    }

    @Override
    public void initView(ComponentItem data) {
        // An mDataID of -1 means nothing has been bound yet; an item whose hashCode equals the
        // last bound one is treated as already rendered and skipped.
        if (mDataID != -1 && data.hashCode() == mDataID) {
            return;
        }
        mDataID = data.hashCode();

        if (mModel.getDTO() != null) {
            // A card hidden earlier because it had no DTO is made visible again before rendering.
            if (mView.getRenderView().getVisibility() == View.INVISIBLE) {
                mView.getRenderView().setVisibility(View.VISIBLE);
            }
            try {
                mView.render(mModel.getDTO());
            } catch (Exception e) {
                // The stack trace is captured as text so it can be reported together with the
                // DTO's trackInfoStr.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                try {
                    e.printStackTrace(pw);
                    SearchUtils.reportRenderError(mModel.getDTO().trackInfoStr, sw.toString());
                } finally {
                    pw.close();
                }
            }


        } else {
            // INVISIBLE keeps the card's space in the layout; the early return also skips resizing
            // and event-bus registration.
            mView.getRenderView().setVisibility(View.INVISIBLE);
            return;
        }

        adjustItemWidth();
        // The isRegistered check prevents a second registration when initView runs again for a
        // different item.
        if (!(data.getPageContext().getEventBus().isRegistered(this))) {
            data.getPageContext().getEventBus().register(this);
        }
    }

    /**
     * The screen width changes on rotation, so the card width is recomputed from the new value.
     */
    @Subscribe(eventType = "EVENT_NEW_ARCH_SEARCH_RESULT_FRAGMENT_SCREEN_ORIENTATION_CHANGE")
    public void onMessageEvent(Event event) {
        adjustItemWidth();
    }
}
