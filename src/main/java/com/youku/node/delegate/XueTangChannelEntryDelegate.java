/*
 * Attaches to a GenericFragment's page event bus and acts only when the fragment's "nodeKey"
 * argument equals channelType. On the first visible entry it shows a grade selection dialog once,
 * guarded by a preference flag. After an "on_grade_change" event, the next API response scans the
 * list adapters for the first one whose first item title contains the selected grade name and
 * shows a floating view that scrolls there when tapped. The fields userVisible, pendingLocate and
 * targetPosition carry state between these handlers. setDelegatedContainer must run first, because
 * it stores the fragment and registers the subscribers. A local broadcast receiver reloads the
 * page on course card updates.
 */
package com.youku.node.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import app.common.helpers.MiscUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.home.edit.tasks.GradeSelectCallback;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import app.main.base.common.switches.TaskScheduler;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.vase.thrid.petals.edulive.childinfo.SelectGradeDialog;
import com.youku.vase.thrid.petals.edulive.view.EduClassLocationFloatView;

public class XueTangChannelEntryDelegate implements IDelegate {
    public GenericFragment fragment;
    public String nodeKey;
    public String channelType;
    /**
     * Set by the visible-hint event; gates receiver registration, the first-entry dialog and the
     * grade locate.
     */
    public boolean userVisible = false;
    /**
     * Raised by a grade change and cleared after the next locate attempt, or when the float view
     * is added.
     */
    public boolean pendingLocate = false;
    /**
     * Adapter-list position of the matching adapter's first item; -1 means no target, so clicks
     * and scrolls do nothing.
     */
    public int targetPosition = -1;
    /**
     * Comes from the "XUETANG" switch; handlers that check it return at once when it is false.
     */
    public boolean enabled = true;
    /**
     * Kept so the next addLocationFloatView call can detach it before adding a new one.
     */
    private RecyclerView.OnScrollListener locationScrollListener;

    @Override
    public void setDelegatedContainer(Object target) {
        GenericFragment fragment = (GenericFragment) target;
        // With the switch off, the fragment is never stored or registered on the bus, so no
        // subscriber here is reached.
        enabled = TaskScheduler.isEnabled("XUETANG");
        if (!enabled) {
            return;
        }
        this.fragment = fragment;
        fragment.getPageContext().getEventBus().register(this);
        // Null when there are no arguments or the key is absent, so channelType.equals(nodeKey) is
        // then false and every channel-gated step is skipped.
        nodeKey = (this.fragment.getArguments() != null && this.fragment.getArguments().containsKey("nodeKey"))
                ? this.fragment.getArguments().getString("nodeKey")
                : null;
        // "SELECTION" when MiveFenManager reports mode 4, otherwise "XUETANG"; the handlers
        // compare this with nodeKey.
        channelType = MiveFenManager.getMode(fragment.getContext()) == 4
                ? "SELECTION" : "XUETANG";
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onDestory(Event event) {
        if (!enabled) {
            return;
        }
        // Unregisters from the bus and the broadcast receiver, then drops the fragment reference;
        // the dialog runnable checks that reference for null before using it.
        if (this.fragment.getPageContext().getEventBus().isRegistered(this)) {
            this.fragment.getPageContext().getEventBus().unregister(this);
        }
        if (this.fragment != null && this.fragment.getActivity() != null) {
            LocalBroadcastManager.getInstance(this.fragment.getActivity()).unregisterReceiver(courseCardReceiver);
        }
        fragment = null;
    }

    /**
     * Reads the fragment field when a broadcast arrives, so it reloads the page loader only while
     * that fragment is still set and active.
     */
    public BroadcastReceiver courseCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case "ON_MY_COURSE_CARD_UPDATE":
                    GenericFragment homeFragment = fragment;
                    if (HomeUtils.isFragmentActive(homeFragment)) {
                        homeFragment.getPageLoader().reload();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_create", threadMode = ThreadMode.MAIN)
    public void onCreate(Event event) {
        // Registers the receiver only if the page is already visible and the channel matches at
        // create time.
        if (userVisible && channelType.equals(nodeKey)) {
            Fragment curFragment = this.fragment;
            if (curFragment != null && curFragment.getActivity() != null) {
                IntentFilter courseCardFilter = MiscUtils.createIntentFilter("ON_MY_COURSE_CARD_UPDATE");
                LocalBroadcastManager.getInstance(this.fragment.getActivity()).registerReceiver(courseCardReceiver, courseCardFilter);
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", threadMode = ThreadMode.MAIN)
    public void triggerXueTangEntry(Event event) {
        if (!enabled) {
            return;
        }
        // Any message other than "true" in any case, including null, marks the page hidden.
        userVisible = "true".equalsIgnoreCase(event.message);
        if (userVisible && channelType.equals(nodeKey)) {
            // Waits 1000 ms before reading the preference, and the fragment is checked again
            // inside the runnable.
            fragment.getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null) {
                        SharedPreferences preferences = HomeUtils.getEduWidgetPreferences(fragment.getContext());
                        // The default of true makes the first entry show the dialog; the flag is
                        // committed as false before showing, so later entries skip it.
                        if (preferences != null && preferences.getBoolean("edu_widget_first_entry_xuetang_channel", true)) {
                            // 首次使用后置为false
                            SharedPreferences editPreferences = HomeUtils.getEduWidgetPreferences(fragment.getContext());
                            if (editPreferences != null) {
                                editPreferences.edit().putBoolean("edu_widget_first_entry_xuetang_channel", false).commit();
                            }

                            SelectGradeDialog selectGradeDialog = new SelectGradeDialog(fragment.getContext());
                            selectGradeDialog.show();
                            // The callback receives this delegate and is set after show().
                            selectGradeDialog.selectListener = new GradeSelectCallback(XueTangChannelEntryDelegate.this);
                        }
                    }
                }
            }, 1000);
        }

    }

    @Subscribe(eventType = "on_grade_change", threadMode = ThreadMode.MAIN)
    public void onGradeChange(Event event) {
        if (!enabled) {
            return;
        }
        // Only records the request; the scan happens on the next API response while the page is
        // visible and on this channel.
        pendingLocate = true;
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        if (!enabled) {
            return;
        }
        // If any condition fails, pendingLocate stays true for a later response.
        if (pendingLocate && userVisible && channelType.equals(nodeKey)) {
            fragment.getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        DelegateAdapter list = fragment.getRecycleViewSettings().adapter;
                        int position = 0;
                        // Sums item counts across adapters to get list positions; with adapters of
                        // 3, 2 and 4 items, a match at index 2 gives startPosition 5.
                        for (int i = 0; i < list.getAdaptersCount(); i++) {
                            Pair pair = list.findAdapterByIndex(i);
                            // A missing adapter pair ends the scan and drops the request.
                            if (pair == null) {
                                pendingLocate = false;
                                return;
                            }

                            // Only the first item of each adapter is checked. The list position of
                            // the matching adapter's first item is what gets stored as
                            // targetPosition and later scrolled to.
                            VBaseAdapter adapter = (VBaseAdapter) pair.second;
                            int startPosition = position;
                            position += adapter.getItemCount();
                            // Empty adapters are still added into position before being skipped,
                            // so later positions stay correct.
                            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                continue;
                            }
                            ComponentItem item = (ComponentItem) adapter.getData().get(0);
                            if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
                                continue;
                            }

                            String title = item.getProperty().getData().getString("title");
                            // The first adapter whose title contains the selected grade name as a
                            // substring wins.
                            if (!TextUtils.isEmpty(title) && title.contains(HomeUtils.getSelectedGradeName(fragment.getContext()))) {
                                targetPosition = startPosition;
                                addLocationFloatView();
                                break;
                            }
                        }
                        // Cleared whether or not a match was found, so one grade change gives one
                        // attempt.
                        pendingLocate = false;
                    } catch (Exception e) {
                        // A failed cast or null lookup also ends the attempt.
                        pendingLocate = false;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Needs a non-null fragment whose root view is a ViewGroup; the float view can be removed by a
     * 5 second timeout, a click or a scroll that reaches the target.
     */
    public final void addLocationFloatView() {
        pendingLocate = false;
        final ViewGroup root = (ViewGroup) fragment.getRootView();
        final EduClassLocationFloatView floatView = new EduClassLocationFloatView(fragment.getContext(), null);
        // Each removal path checks for this tag under root before removing the view.
        floatView.setTag("float");
        root.addView(floatView);
        floatView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (root.findViewWithTag("float") != null) {
                    root.removeView(floatView);
                }
            }
        }, 5 * 1000);

        floatView.setOnFloatViewClickListener(new EduClassLocationFloatView.OnFloatViewClickListener() {
            @Override
            public void onClick(View v) {
                if (root.findViewWithTag("float") != null) {
                    root.removeView(floatView);
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
                if (layoutManager != null && targetPosition != -1) {
                    // Offset 0 places the target item at the top of the list.
                    layoutManager.scrollToPositionWithOffset(
                            targetPosition, 0);
                }
            }
        });

        // Each call replaces the previous scroll listener on the RecyclerView.
        if (locationScrollListener != null) {
            // Detaching the old listener stops listeners from piling up across repeated grade
            // changes.
            fragment.getRecyclerView().removeOnScrollListener(locationScrollListener);
        }
        locationScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (targetPosition == -1) {
                    return;
                }
                int lastPosition = fragment.getRecycleViewSettings().layoutManager.findLastVisibleItemPosition();

                // Removes the float once the target comes into view; for example, a target of 5
                // and a last visible position of 6 removes it.
                if (lastPosition >= targetPosition && root.findViewWithTag("float") != null) {
                    root.removeView(floatView);
                }
            }
        };
        // The listener stays attached after the float is gone, until the next call replaces it.
        fragment.getRecyclerView().addOnScrollListener(locationScrollListener);
    }

}
