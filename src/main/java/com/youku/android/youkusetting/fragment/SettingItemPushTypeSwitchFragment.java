package com.youku.android.youkusetting.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anet.channel.status.NetworkStatusHelper;

import app.core.mtop.MtopProvider;
import app.service.storage.ToastUtil2;
import app.settings.listener.PushTypeSwitchCallback;

import com.youku.android.youkusetting.entity.PushSwitchGroup;
import com.youku.android.youkusetting.http.request.PushTypeSwitchGetRequest;
import com.youku.android.youkusetting.http.response.PushTypeSwitchGetResponse;
import com.youku.android.youkusetting.widget.PushSwitchItemView;
import com.youku.ui.YoukuFragment;

/**
 * The settings sub-page of push notices: asks the server for the user's push switches (the
 * list named by the "push_page_id" argument: 401 notices outside the app, 402 inside it, none
 * for all) and shows them group by group.
 */
public class SettingItemPushTypeSwitchFragment extends YoukuFragment {

    /** Told after the server took a switch change. */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(PushSwitchGroup.PushSwitchItem item);
    }

    public PushTypeSwitchGetResponse pushSwitchResponse;
    public LinearLayout switchContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        switchContainer = new LinearLayout(inflater.getContext());
        switchContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(switchContainer, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSwitches();
    }

    /** Asks the server for the switches; the answer comes to showSwitches. */
    public void loadSwitches() {
        Bundle arguments = getArguments();
        int pageId = arguments == null ? 0 : arguments.getInt("push_page_id", 0);
        MtopProvider.getMtop().build(new PushTypeSwitchGetRequest(pageId), ToastUtil2.getTtid())
                .b(new PushTypeSwitchCallback(this)).e();
    }

    /** Shows the switches of the answer; online says whether changes may be sent. */
    public void showSwitches(PushTypeSwitchGetResponse response, boolean online) {
        if (switchContainer == null || getContext() == null) {
            return;
        }
        switchContainer.removeAllViews();
        if (response == null || response.result == null) {
            return;
        }
        boolean connected = online && NetworkStatusHelper.e();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        OnSwitchChangeListener listener = new OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(PushSwitchGroup.PushSwitchItem item) {
                showSwitches(pushSwitchResponse, true);
            }
        };
        for (PushSwitchGroup group : response.result) {
            if (group == null) {
                continue;
            }
            if (group.title != null && group.title.length() > 0) {
                TextView title = new TextView(getContext());
                title.setText(group.title);
                title.setPadding(padding, padding, padding, padding / 2);
                switchContainer.addView(title);
            }
            if (group.switches == null) {
                continue;
            }
            for (PushSwitchGroup.PushSwitchItem item : group.switches) {
                if (item == null) {
                    continue;
                }
                PushSwitchItemView row = new PushSwitchItemView(getContext());
                row.bind(item, connected, listener);
                switchContainer.addView(row);
            }
        }
    }
}
