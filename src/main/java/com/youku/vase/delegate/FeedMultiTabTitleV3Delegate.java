/*
 * Pins and unpins a V3 feed multi-tab header indicator by moving it between its list slot and a
 * container on the root view of BasicDelegate's fragment, driven by page events. Unlike the older
 * delegate it keeps no browsing record and sends no stick stat, but it also informs the presenter
 * on stick. The create event supplies the indicator and its parent; onSticky and onUnSticky post
 * their view moves to the UI handler. A refresh while the indicator is not stickTop unpins at
 * once, drops the container and forgets the indicator, so a new create event must supply it again.
 */
package com.youku.vase.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicatorV3;
import com.hihonor.youku.video.R;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;

public class FeedMultiTabTitleV3Delegate extends BasicDelegate {
    public FeedMultiTabHeaderIndicatorV3 headerIndicator;
    public ViewGroup stickyContainer;
    /**
     * Set by the create event or on the first stick, used to restore the indicator, and cleared on
     * refresh.
     */
    public ViewGroup originalParent = null;

    @Subscribe(eventType = "MULTI_TAB_V3_CREATE_STICKY_TITLE", threadMode = ThreadMode.MAIN)
    public void createStickyTitle(Event event) {
        // Event data must be a HashMap; the parent cast and the scroll share one try, so a bad
        // parent also skips the scroll.
        HashMap data = (HashMap) event.data;
        headerIndicator = (FeedMultiTabHeaderIndicatorV3) data.get("indicator");
        try {
            originalParent = (ViewGroup) data.get("parent");
            if (null != headerIndicator) {
                headerIndicator.scrollToPosition(0);
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh", threadMode = ThreadMode.MAIN)
    public void onRefresh(Event event) {
        // Runs only for a present indicator that is not stickTop, and synchronously rather than
        // posted.
        if (headerIndicator != null && !headerIndicator.stickTop) {
            mGenericFragment.getPageContext().getBundle().putBoolean("isSticky", false);
            if (headerIndicator != null) {
                headerIndicator.setStickyNow(false);
                if (headerIndicator.getMultiTabHeaderPresenter() != null) {
                    headerIndicator.getMultiTabHeaderPresenter().onMessage("MULTI_TAB_V3_ON_UN_STICKY", new HashMap(1));
                }
            }
            ViewGroup mRootView = (ViewGroup) mGenericFragment.getRootView();

            // The container is discarded along with the indicator inside it; originalParent is
            // cleared only when the container was attached to the root.
            if (stickyContainer != null && stickyContainer.getParent() == mRootView) {
                stickyContainer.removeAllViews();
                mRootView.removeView(stickyContainer);
                stickyContainer = null;
                originalParent = null;
            }
            // Forgotten in every case, so later stick events find no indicator until a create
            // event arrives.
            headerIndicator = null;
        }
    }

    @Subscribe(eventType = "MULTI_TAB_V3_ON_STICKY", threadMode = ThreadMode.MAIN)
    public void onSticky(final Event stickyingEvent) {
        mGenericFragment.getPageContext().getBundle().putBoolean("isSticky", true);
        if (headerIndicator != null) {
            headerIndicator.setStickyNow(true);
            if (headerIndicator.getMultiTabHeaderPresenter() != null) {
                headerIndicator.getMultiTabHeaderPresenter().onMessage("MULTI_TAB_V3_ON_STICKY", new HashMap(1));
            }
        }
        mGenericFragment.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // Built once per stick cycle; onUnSticky and onRefresh null it.
                if (stickyContainer == null) {
                    stickyContainer = (ViewGroup) LayoutInflater.from(mGenericFragment.getContext()).inflate(R.layout.vase_phone_feed_muti_tab_layout_v3, null, false);
                    stickyContainer.removeAllViews();
                    if (headerIndicator != null && headerIndicator.getParent() != null) {
                        originalParent = (ViewGroup) headerIndicator.getParent();
                        // Uses the measured height, so the slot keeps the height actually drawn
                        // even when the layout height is wrap_content.
                        originalParent.getLayoutParams().height = headerIndicator.getMeasuredHeight();
                        ((ViewGroup) headerIndicator.getParent()).removeView(headerIndicator);
                        // The indicator is added only when it had a parent; otherwise the
                        // container stays empty.
                        stickyContainer.addView(headerIndicator, headerIndicator.getLayoutParams());
                    }
                }
                // Detached first, because a view that still has a parent cannot be added to the
                // root.
                if (stickyContainer.getParent() != null) {
                    ((ViewGroup) stickyContainer.getParent()).removeView(stickyContainer);
                }
                if (stickyingEvent != null && stickyingEvent.data != null &&
                        stickyingEvent.data instanceof Map &&
                        ((Map) stickyingEvent.data).get("styleVisitor") != null &&
                        ((Map) stickyingEvent.data).get("styleVisitor") instanceof StyleVisitor &&
                        stickyContainer != null) {
                    StyleVisitor visitor = (StyleVisitor) ((Map) stickyingEvent.data).get("styleVisitor");
                    if (null != stickyContainer) {
                        visitor.bindStyle(stickyContainer, "View");
                    }
                }
                // Full width (-1) and content height (-2); a transparent indicator leaves the
                // container transparent.
                stickyContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
                if (null != headerIndicator && headerIndicator.getAlpha() == 0f) {
                    stickyContainer.setAlpha(0f);
                }
                ((ViewGroup) mGenericFragment.getRootView()).addView(stickyContainer);
            }
        });
        if (mGenericFragment.getPageContext().getBaseContext() != null) {
            mGenericFragment.getPageContext().getBaseContext().getEventBus().post(new Event("SHOW_TOP_DIV"));
        }
    }

    @Subscribe(eventType = "MULTI_TAB_V3_ON_UN_STICKY", threadMode = ThreadMode.MAIN)
    public void onUnSticky(Event ev) {
        mGenericFragment.getPageContext().getBundle().putBoolean("isSticky", false);
        if (headerIndicator != null) {
            headerIndicator.setStickyNow(false);
            if (headerIndicator.getMultiTabHeaderPresenter() != null) {
                headerIndicator.getMultiTabHeaderPresenter().onMessage("MULTI_TAB_V3_ON_UN_STICKY", new HashMap(1));
            }
        }
        // Resets the shared "offset" value to 0.
        mGenericFragment.getPageContext().getConcurrentMap().put("offset", 0);
        mGenericFragment.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup mRootView = (ViewGroup) mGenericFragment.getRootView();
                // Acts only while the container sits on the root, and returns the indicator only
                // if it is still inside the container and originalParent is known.
                if (stickyContainer != null && stickyContainer.getParent() == mRootView) {
                    if (originalParent != null && headerIndicator != null) {
                        if (headerIndicator.getParent() == stickyContainer) {
                            stickyContainer.removeView(headerIndicator);
                            originalParent.addView(headerIndicator);
                        }
                    }
                    stickyContainer.removeAllViews();
                    mRootView.removeView(stickyContainer);
                    // Nulled so that the next stick inflates a fresh container.
                    stickyContainer = null;
                }
            }
        });
    }
}
