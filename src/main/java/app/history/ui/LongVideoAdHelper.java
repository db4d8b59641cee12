/*
 * Loads two banner ad slots into the history list views, keeping one helper per host context.
 * Action 1044 builds a BannerCardHost, whose StateCallback records adReady. Action 1050 waits on
 * that flag through pendingAction, then either calls onAdDismissed or loads an ad view through
 * BannerAdManager into the container. Once created, each slot's controller blocks repeat requests
 * for that slot.
 */
package app.history.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ad.banner.controller.BannerAdManager;
import ad.callback.AdLoadListener;
import base.ui.activity.HostActivity;
import banner.ad.card.BannerCardHost;
import banner.ad.card.StateCallback;

import java.lang.ref.WeakReference;

public class LongVideoAdHelper {
    /**
     * Set only when the constructing context is a HostActivity, and held weakly so the helper does
     * not keep the activity reachable.
     */
    public WeakReference<HostActivity> activityRef;

    /**
     * Keyed by context.hashCode() with weak values, so a helper can be collected while its key
     * remains; getInstance then builds and stores a new one.
     */
    public static final SparseArray<WeakReference<LongVideoAdHelper>> instances = new SparseArray<>();

    public BannerCardHost controller;
    public BannerAdManager adController;

    /**
     * Null until the 1044 state callback fires, then true after onEnter and false after onExit.
     */
    public Boolean adReady = null;
    /**
     * Holds only the latest deferred 1050 call; a second call made before 1044 reports replaces
     * the first.
     */
    public Runnable pendingAction = null;

    public interface LongVideoListener {
        void onAdStateChanged(int onAction);

        void onAdDismissed();
    }

    public LongVideoAdHelper(Context context) {
        if (context instanceof HostActivity) {
            activityRef = new WeakReference<>((HostActivity)context);
        }
    }

    public static LongVideoAdHelper getInstance(Context context) {
        if (context == null) {
            return null;
        }

        WeakReference<LongVideoAdHelper> weakRef = instances.get(context.hashCode());
        if (weakRef != null && weakRef.get()  != null) {
            return weakRef.get();
        } else {
            LongVideoAdHelper controller = new LongVideoAdHelper(context);
            instances.put(context.hashCode(), new WeakReference<>(controller));
            return controller;
        }
    }

    public void onAction(final View container, final RecyclerView recyclerView, final int action,
                         final LongVideoListener listener) {
        if (action == 1050) {
            if (adController != null) {
                return;
            }

            if (adReady == null) {
                //1044广告状态未知，等其回调后再执行
                pendingAction = new Runnable() {
                    @Override
                    public void run() {
                        onAction(container, recyclerView, action, listener);
                    }
                };
                return;
            }
            if (!adReady) {
                listener.onAdDismissed();
                return;
            }

            // The RecyclerView's context is preferred over the container's. Without either,
            // nothing loads and adController stays null, so a later call can try again.
            Context host = null;
            if (recyclerView != null && recyclerView.getContext() != null) {
                host = recyclerView.getContext();
            } else if (container != null && container.getContext() != null) {
                host = container.getContext();
            }

            if (host == null) {
                return;
            }

            adController = new BannerAdManager(host);
            adController.getAd2(null, null, action, new AdLoadListener() {
                @Override
                public void onAdGetSucceed(View v, float y) {
                    // On success the container's old children are replaced by the full-width ad
                    // view, and the container is made visible before the listener is told.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                    ((ViewGroup) container).removeAllViews();
                    ((ViewGroup) container).addView(v, lp1);
                    ((ViewGroup) container).setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onAdStateChanged(action);
                    }
                }

                @Override
                public void onAdGetFailed() {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }
            });
        } else if (action == 1044) {
            if (controller != null) {
                return;
            }

            controller = new BannerCardHost(activityRef.get(), action, (String) null, recyclerView, (ViewGroup) container);
            if (listener != null) {

                StateCallback c = new StateCallback() {
                    @Override
                    public void onEnter() {
                        listener.onAdDismissed();
                        adReady = true;
                        // adReady is set before the replay, so the re-entered onAction takes the
                        // ready or dismissed branch instead of deferring again.
                        if (pendingAction != null) {
                            pendingAction.run();
                            pendingAction = null;
                        }
                    }

                    @Override
                    public void onExit() {
                        listener.onAdStateChanged(action);
                        adReady = false;
                        if (pendingAction != null) {
                            pendingAction.run();
                            pendingAction = null;
                        }
                    }
                };
                // The callback is attached only when a listener is given; without one, adReady
                // stays null and any 1050 request keeps waiting.
                controller.presenter.callback = c;
            }
            controller.requestAd();
        }

    }
}
