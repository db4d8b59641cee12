/*
 * Watches connectivity changes for the live gallery and tells its presenter whether to auto-play.
 * NetworkReceiver handles a local broadcast with the custom connectivity action and reads the
 * active network from ConnectivityManager. On Wi-Fi it calls scheduleAutoPlay(true) if the
 * presenter is visible; on any other network, or none, it calls scheduleAutoPlay(false). The
 * monitor's networkState remembers the last kind reported, so repeats of the same kind are
 * ignored. Weak references keep the receiver from holding the presenter or monitor alive, and
 * ViewAttachListener registers and unregisters it.
 */
package app.vase.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.presenter.ViewPagerLiveGalleryPresenter;

import java.lang.ref.WeakReference;

public class NetworkMonitor2 {

    public WeakReference<Context> context;
    public NetworkReceiver receiver;

    public WeakReference<ViewPagerLiveGalleryPresenter> presenter;
    public WeakReference<ViewPagerLiveGalleryContract$View> view;

    /**
     * 0 before any broadcast, 1 after Wi-Fi, 2 after a mobile network or no network.
     */
    public int networkState = 0;

    public static class NetworkReceiver extends BroadcastReceiver {
        public WeakReference<ViewPagerLiveGalleryPresenter> presenter;
        public WeakReference<NetworkMonitor2> monitor;

        public NetworkReceiver(ViewPagerLiveGalleryPresenter presenter, NetworkMonitor2 monitor) {
            this.presenter = new WeakReference<ViewPagerLiveGalleryPresenter>(presenter);
            this.monitor = new WeakReference<NetworkMonitor2>(monitor);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (intent.getAction().equals("cms.net.conn.CONNECTIVITY_CHANGE")) {
                if (presenter == null || monitor == null) {
                    return;
                }

                ViewPagerLiveGalleryPresenter pres = presenter.get();
                // If the context or monitor is gone but the presenter remains, auto-play is
                // switched off rather than left as it was.
                if (pres != null && context != null && monitor.get() != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = null;
                    if (connectivityManager != null) {
                        activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    }
                    // An active network that reports itself unavailable is handled as no network.
                    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (DebugConfig.isDebug()) {
                                Logger2.touch("netWorkChangeReceiver  wifi网络");
                            }
                            if (monitor != null) {
                                NetworkMonitor2 monitor2 = monitor.get();

                                if (monitor2 != null) {
                                    // A repeated Wi-Fi broadcast returns before touching the
                                    // presenter. For example, state 2 becomes 1 and schedules
                                    // play; the next Wi-Fi broadcast does nothing.
                                    if (monitor2.networkState == 1) {
                                        return;
                                    } else {
                                        monitor2.networkState = 1;
                                    }
                                }
                            }

                            // Switching to Wi-Fi while the gallery is hidden only updates the
                            // state and makes no auto-play call.
                            if (pres.isCurrentlyVisible()) {
                                pres.scheduleAutoPlay(true);
                            }
                        } else {
                            if (DebugConfig.isDebug()) {
                                Logger2.touch("netWorkChangeReceiver  无网络或移动网络");
                            }
                            if (monitor != null) {
                                NetworkMonitor2 monitor2 = monitor.get();

                                if (monitor2 != null) {
                                    // Mobile and no network share state 2, so moving from mobile
                                    // to no network does not call scheduleAutoPlay again.
                                    if (monitor2.networkState == 2) {
                                        return;
                                    } else {
                                        monitor2.networkState = 2;
                                    }
                                }
                            }
                            pres.scheduleAutoPlay(false);
                        }

                    } else {
                        // 无网络
                        if (DebugConfig.isDebug()) {
                            Logger2.touch("netWorkChangeReceiver  无网络");
                        }
                        if (monitor != null) {
                            NetworkMonitor2 monitor2 = monitor.get();

                            if (monitor2 != null) {
                                if (monitor2.networkState == 2) {
                                    return;
                                } else {
                                    monitor2.networkState = 2;
                                }
                            }
                        }
                        pres.scheduleAutoPlay(false);
                    }

                } else if (pres != null) {
                    pres.scheduleAutoPlay(false);
                }
            }
        }
    }
}
