/*
 * A pop layer that starts a silent login once the page's prompt queue reports it is ready. If
 * Passport is already initialized, it posts the trigger event through the page's EvneLorManager.
 * Otherwise it listens for the init-finished broadcast, and that broadcast dispatches the same
 * trigger. It registers with the page event bus on construction, and on fragment destroy it drops
 * the receiver and unregisters. The login attempt itself lives in SilentLoginPopCallback, which
 * shares the static flag below.
 */
package com.youku.hihonor.bizes.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.usercenter.passport.api.Passport;

public class SilentLoginPop extends AbsPoplayer {
    private static final String TAG = "SilentLoginPop";

    /**
     * This flag is static, so it is shared across every instance. The callback sets it after the
     * first attempt, so later pops in the same process skip the login.
     */
    static boolean hasSilentLogin = false;
    /**
     * This is per instance and prevents registering the same receiver twice. It is reset by
     * unRegisterReceiver.
     */
    private boolean hasRegistered = false;

    /**
     * Only the init-finished action triggers anything; all other actions are ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_INIT_FINISHED".equals(action)) {
                if (genericFragment != null && genericFragment.getPageContext() != null
                        && genericFragment.getPageContext().getEvneLorManager() != null
                ) {
                    Log.e(TAG, "receivePassportInited-trigger");
                    genericFragment.getPageContext().getEvneLorManager().dispatchEvent(
                            new Event("EvneLorManager://onReceiveEvent", "triggerSilentLoginPop"));
                }

            }

        }
    };

    public SilentLoginPop(PoplayerConfigure.PoplayersBean poplayersBean, GenericFragment genericFragment) {
        super(poplayersBean, genericFragment);
        Log.e(TAG, "onCreate");
        // Without a page event bus, the @Subscribe methods never run, so this pop never triggers.
        if (genericFragment != null && genericFragment.getPageContext() != null && genericFragment.getPageContext().getEventBus() != null) {
            genericFragment.getPageContext().getEventBus().register(this);
        }

    }

    @Override
    public void initCallBack() {
        this.callBack = new SilentLoginPopCallback(this);
    }

    @Override
    public boolean preRequest() {
        return true;
    }

    @Override
    public boolean needRemovedOnFragmentDestroy() {
        return false;
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onDestroy(Event event) {
        Log.e(TAG, "onDestroy");
        unRegisterReceiver();
        if (genericFragment != null && genericFragment.getPageContext() != null && genericFragment.getPageContext().getEventBus() != null) {
            genericFragment.getPageContext().getEventBus().unregister(this);
        }

    }

    @Subscribe(eventType = "EvneLorManager://onReceiveEvent", threadMode = ThreadMode.POSTING)
    public void onPromptQueueCreateSuccess(Event event) {
        // Every event of this type arrives here, so the message filter keeps only the
        // prompt-queue-ready signal.
        if (event == null || !"PromptQueueCreateSuccess".equals(event.message)) {
            return;
        }

        if (Passport.isInitialized()) {
            Log.e(TAG, "PromptQueueCreateSuccess-trigger");
            if (genericFragment != null && genericFragment.getRootView() != null) {
                // With POSTING mode, this handler runs on the thread that posted the event.
                // Posting to the root view moves the dispatch onto the UI thread and after the
                // current event delivery finishes.
                genericFragment.getRootView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the page may be torn down before the posted
                        // runnable runs.
                        if (genericFragment != null && genericFragment.getPageContext() != null
                                && genericFragment.getPageContext().getEvneLorManager() != null
                        ) {
                            Log.e(TAG, "PromptQueueCreateSuccess-triggerSilentLoginPop");
                            genericFragment.getPageContext().getEvneLorManager().dispatchEvent(
                                    new Event("EvneLorManager://onReceiveEvent", "triggerSilentLoginPop"));
                        }
                    }
                });
            }
        } else {
            // Passport not ready yet: trigger once its init-finished broadcast arrives
            Log.e(TAG, "PromptQueueCreateSuccess-waitPassport");
            registerReceiver();
        }
    }

    private void registerReceiver() {
        if (!hasRegistered) {
            // The receiver is registered with both the activity and LocalBroadcastManager so the
            // broadcast is caught on either path. If both deliver it, the trigger is dispatched
            // twice.
            IntentFilter intentFilter = MiscUtils.newIntentFilter("ACTION_INIT_FINISHED");

            try {
                if (genericFragment.getActivity() != null) {
                    genericFragment.getActivity().registerReceiver(mReceiver, intentFilter);
                }
                if (genericFragment.getContext() != null) {
                    LocalBroadcastManager.getInstance(genericFragment.getContext()).registerReceiver(mReceiver, intentFilter);
                }
            } catch (Throwable tr) {
            }

            // The flag is set even when a registration threw, so later calls do not try again.
            hasRegistered = true;
        }
    }

    private void unRegisterReceiver() {
        if (hasRegistered) {
            // Unregistering a receiver that one of the two registries never held throws
            // IllegalArgumentException, and the catch absorbs it.
            try {
                if (genericFragment.getActivity() != null) {
                    genericFragment.getActivity().unregisterReceiver(mReceiver);
                }
                if (genericFragment.getContext() != null) {
                    LocalBroadcastManager.getInstance(genericFragment.getContext()).unregisterReceiver(mReceiver);
                }
            } catch (Throwable tr) {
            }

            hasRegistered = false;
        }
    }

}
