/*
 * Holds a weak reference to its host activity and passes a message listener on to the presenter of
 * its card host, once a controller has been assigned.
 */
package ad.banner.container;

import android.content.Context;
import android.widget.LinearLayout;

import banner.ad.card.BannerCardHost;
import banner.ad.card.MessageListener;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class BannerVideoCardAdLayout extends LinearLayout {
    public BannerCardHost controller;
    public WeakReference<FragmentActivity> mActivity;

    public BannerVideoCardAdLayout(Context context, FragmentActivity hostActivity) {
        super(context);
        // A weak reference keeps this view from holding the activity in memory after the activity
        // is gone.
        this.mActivity = new WeakReference<>(hostActivity);
    }

    public void setBannerVideoCardAdEventListener(MessageListener messageListener) {
        BannerCardHost bannerCardHost = this.controller;
        if (bannerCardHost != null) {
            // When controller is still null nothing is stored, so the listener is dropped.
            bannerCardHost.presenter.messageListener = messageListener;
        }
    }
}
