/*
 * Hosts the series-download screen as a container that swaps in one of two child fragments and
 * reacts to two local broadcasts. onCreate decides whether the new download UI is allowed and
 * registers the close and password receivers. onViewCreated reads the activity intent and places
 * either a download panel or a MixDetailSeriesCacheFragment into series_cache_child_fragment. The
 * password receiver asks for a password and resubmits the cache request with it, while the close
 * receiver removes the panel and reports whether playback should resume.
 */
package com.youku.phone.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log3.Logger2;
import app.download.panel.DownloadPanelLauncher;
import app.core.dialog.ConfirmInputDialog;
import core.app.download.callback.DownloadCompletionCallback;
import cdn.segment.download.ConfigReader;
import c.q0.j4.language.OnResultListener;
import core.app.feature.language.data.PlayInfo2;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.service.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.series.DetailDownloadPanelFragment;
import com.youku.service.download.DownloadManager;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class DetailSeriesCacheFragment extends Fragment {

    public DetailBaseFragment detailFragment;
    /**
     * Static, so one password dialog is shared by all instances; a new password broadcast
     * dismisses the previous one first, and onDestroy of any instance clears it.
     */
    public static ConfirmInputDialog passwordDialog;

    public PlayInfo2 detailData;
    public OnResultListener playerHelper;
    /**
     * Set in onCreate and only consulted in onViewCreated when the intent's source is not
     * "detail".
     */
    public boolean useNewDetailUi = false;
    /**
     * Non-null only while the panel variant is attached; onDestroyView and the close receiver both
     * remove it and set it back to null.
     */
    public DetailDownloadPanelFragment downloadPanel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Logger2.DEBUG) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Logger2.DEBUG) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (Logger2.DEBUG) {
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Logger2.DEBUG) {
        }

        // Both the FLUTTER feature switch and the "newDetailUI" config value (default "false")
        // must be true; with the switch on but the config "false", the legacy child is used.
        useNewDetailUi = TaskScheduler.isFeatureEnabled("FLUTTER")
                && Boolean.parseBoolean(ConfigReader.getConfig(getContext(), "newDetailUI", "false"));
        // A restricted device overrides both settings and always gets the legacy child when not
        // entered from the detail page.
        if (DeviceUtils.isRestricted()) {
            useNewDetailUi = false;
        }

        // Both receivers are created by field initializers when the instance is built, so they are
        // non-null here; they become null only after onDestroy.
        if (closeReceiver != null) {
            LocalBroadcastManager.getInstance(DebugConfig.getContext()).registerReceiver(closeReceiver, new IntentFilter("cache_download_close_fragment"));
        }
        if (null != passwordReceiver) {
            LocalBroadcastManager.getInstance(DebugConfig.getContext()).registerReceiver(passwordReceiver, new IntentFilter("cache_download_password_fragment"));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Logger2.DEBUG) {
        }
        return inflater.inflate(R.layout.detail_base_fragment_series_cache_container, container, false);
    }

    @Override
    public void onDestroy() {
        if (Logger2.DEBUG) {
        }
        // Unregisters through the same context source used for registration in onCreate, then
        // drops the references.
        LocalBroadcastManager.getInstance(DebugConfig.getContext()).unregisterReceiver(closeReceiver);
        closeReceiver = null;
        LocalBroadcastManager.getInstance(DebugConfig.getContext()).unregisterReceiver(passwordReceiver);
        passwordReceiver = null;
        passwordDialog = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (Logger2.DEBUG) {
        }

        if (downloadPanel != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(downloadPanel);
            // State may already be saved when the view is torn down, so a plain commit could
            // throw; commitAllowingStateLoss avoids that, and the removal is simply not kept in
            // saved state.
            transaction.commitAllowingStateLoss();
            downloadPanel = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (Logger2.DEBUG) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (Logger2.DEBUG) {
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (Logger2.DEBUG) {
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (Logger2.DEBUG) {
        }
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        // Entry from the detail page picks the child by the FLUTTER switch alone; any other source
        // also needs useNewDetailUi. Example: source "detail", FLUTTER on, newDetailUI "false"
        // yields the panel, while the same settings with another source yield
        // MixDetailSeriesCacheFragment.
        if (intent.hasExtra("source") && intent.getStringExtra("source").equals("detail")) {
            if (TaskScheduler.isFeatureEnabled("FLUTTER")) {
                downloadPanel = new DownloadPanelLauncher().createDownloadPanel(intent);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.series_cache_child_fragment, downloadPanel, null);
                transaction.commit();
            } else {
                // The legacy child gets this fragment's current detailData and playerHelper
                // references, so those must be assigned before the view is created; reassigning
                // them here later does not reach the child.
                detailFragment = new MixDetailSeriesCacheFragment();
                detailFragment.detailData = detailData;
                detailFragment.playerHelper = playerHelper;
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.series_cache_child_fragment, detailFragment, null);
                transaction.commit();
            }
        } else {
            if (useNewDetailUi) {
                downloadPanel = new DownloadPanelLauncher().createDownloadPanel(intent);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.series_cache_child_fragment, downloadPanel, null);
                transaction.commit();
            } else {
                detailFragment = new MixDetailSeriesCacheFragment();
                detailFragment.detailData = detailData;
                detailFragment.playerHelper = playerHelper;
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.series_cache_child_fragment, detailFragment, null);
                transaction.commit();
            }
        }
    }

    // handler
    public Handler mainHandler = new Handler() {
    };

    /**
     * Handles password-required cache requests: it dismisses any open password dialog, reads the
     * pending items, spm and show id from the broadcast, and shows a ConfirmInputDialog whose
     * confirm button resubmits the items with the typed password.
     */
    public BroadcastReceiver passwordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (Logger2.DEBUG) {
            }

            if (intent.getAction().equals("cache_download_password_fragment")) {
                try {
                    if (null != passwordDialog) {
                        passwordDialog.dismissAllowingStateLoss();
                        passwordDialog = null;
                    }

                    // The "cache_task" extra is cast unchecked to a list of cache items; it is
                    // only iterated later, when the user confirms.
                    final ArrayList<DownloadManager.CacheRequest.Item> tasks = (ArrayList<DownloadManager.CacheRequest.Item>) intent.getSerializableExtra("cache_task");
                    final String spm = intent.getStringExtra("cache_spm");
                    final String showId = intent.getStringExtra("cache_showid");
                    // Passed to the dialog as a string resource id under the "title" key, not as
                    // text.
                    int passwdTitle = R.string.player_error_dialog_password_required;
                    ConfirmInputDialog.ConfirmDialogCallback callback = new ConfirmInputDialog.ConfirmDialogCallback() {
                        @Override
                        public void onNegativeClick() {
                        }

                        @Override
                        public void onPositiveClick(String password) {
                            // 密码传递
                            DownloadManager.CacheRequest request = new DownloadManager.CacheRequest();
                            // Every item gets the same password before being added, so one dialog
                            // unlocks the whole batch.
                            for (DownloadManager.CacheRequest.Item item : tasks) {
                                item.password = password;
                                request.addItem(item);
                            }

                            request.spm = spm;
                            // An empty or null show id leaves the request's own showId untouched.
                            if (!TextUtils.isEmpty(showId)) {
                                request.showId = showId;
                            }
                            // getActivity() is read at click time, so it gives the activity the
                            // fragment is attached to then, or null if it has been detached.
                            DownloadManager.getInstance().createDownloadWithLoginAndFreeFlowDialog(getActivity(), request, new DownloadCompletionCallback() {
                                @Override
                                public void onCompleted(final boolean isSuccess) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            });
                        }
                    };



                    ConfirmInputDialog dialog = new ConfirmInputDialog();
                    dialog.callback = callback;

                    Bundle bundle = new Bundle();
                    bundle.putInt("title", passwdTitle);
                    dialog.setArguments(bundle);

                    // Kept in the static field so the next password broadcast can dismiss it
                    // before showing a new one.
                    passwordDialog = dialog;
                    passwordDialog.showDialog(getActivity());



                } catch (Exception e) {
                    // Any exception while reading extras or showing the dialog is swallowed here,
                    // so no dialog appears for that broadcast.
                    e.getMessage();
                    if (Logger2.DEBUG) {
                    }
                }
            }
        }
    };

    /**
     * Closes the download panel and tells the player side what to do next: without a playerHelper
     * it posts a control-show event on the player's EventBus, with one it calls onResult with the
     * resume flag.
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean needResume = true;
            // Only the panel variant is removed here; a MixDetailSeriesCacheFragment child stays
            // in place.
            if (null != downloadPanel) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(downloadPanel);
                transaction.commitAllowingStateLoss();
                downloadPanel = null;

                if (null != detailData) {
                    PlayerContext playerContext = detailData.getPlayerContext();
                    // The control-show event goes out only when no playerHelper is set, so at most
                    // one of this event and the onResult call below happens per broadcast.
                    if (null != playerContext && null == playerHelper) {
                        EventBus eventBus = playerContext.getEventBus();
                        if (null != eventBus) {
                            Event event = new Event("kubus://player/notification/notify_control_show_change");
                            event.data = Boolean.TRUE;
                            eventBus.post(event);
                        }
                    }
                }
            }

            // Resume defaults to true; only the exact string "false" turns it off, so "FALSE" or a
            // missing extra still resume.
            String extra = intent.getStringExtra("needResumePlay");
            if (extra != null) {
                if (extra.equals("false")) {
                    needResume = false;
                }
            }

            if (null != playerHelper) {
                if (Logger2.DEBUG) {
                }
                playerHelper.onResult(needResume);
            }
        }
    };
}
