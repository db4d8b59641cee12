package com.youku.uikit.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.uikit.report.ReportParams;

/**
 * Base of the planet/social pages (circle page, role praise page). It keeps the context, the root
 * view the subclass inflates, a main-thread handler that hands messages to {@link #handleMessage},
 * the page's visibility ({@link #onFragmentVisibleChange}, reported as a page view through
 * {@link #updatePvStatics}), the selection in a host pager, and login/logout broadcasts
 * ({@link #onUserLogin}/{@link #onUserLogout}). Actions a subclass adds in
 * {@link #addReceiverActions} are received locally and handed to {@link #handleBroadcast}.
 */
public abstract class BasePlanetFragment extends Fragment implements View.OnClickListener {

    public Context mContext;

    public View mRootView;

    public boolean mVisible;

    public boolean mPageSelected;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isAdded()) {
                BasePlanetFragment.this.handleMessage(msg);
            }
        }
    };

    /** Login and logout broadcasts of the account. */
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.youku.action.LOGIN".equals(intent.getAction())) {
                onUserLogin();
            } else if ("com.youku.action.LOGOUT".equals(intent.getAction())) {
                onUserLogout();
            }
        }
    };

    /** The same broadcasts sent through the app's local broadcast manager. */
    public final BroadcastReceiver localLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginReceiver.onReceive(context, intent);
        }
    };

    /** The actions the subclass asked for in addReceiverActions. */
    public final BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };

    public boolean localReceiverRegistered;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        Context app = mContext.getApplicationContext();
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.youku.action.LOGIN");
        loginFilter.addAction("com.youku.action.LOGOUT");
        // The account's broadcasts come from inside the app, either way.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(loginReceiver, loginFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(loginReceiver, loginFilter);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(localLoginReceiver, loginFilter);

        IntentFilter filter = new IntentFilter();
        addReceiverActions(filter);
        if (filter.countActions() > 0) {
            LocalBroadcastManager.getInstance(app).registerReceiver(localReceiver, filter);
            localReceiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mContext != null) {
            Context app = mContext.getApplicationContext();
            try {
                app.unregisterReceiver(loginReceiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            LocalBroadcastManager.getInstance(app).unregisterReceiver(localLoginReceiver);
            if (localReceiverRegistered) {
                LocalBroadcastManager.getInstance(app).unregisterReceiver(localReceiver);
                localReceiverRegistered = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeVisible(isVisibleToUser && isResumed());
    }

    /** Calls onFragmentVisibleChange only when the visibility really changes. */
    public final void changeVisible(boolean visible) {
        if (mVisible == visible) {
            return;
        }
        mVisible = visible;
        onFragmentVisibleChange(visible);
        if (!visible && getActivity() != null) {
            ReportParams.pageDisAppear(getActivity());
        }
    }

    /** The page became visible (true) or hidden (false); by default a visible page is reported. */
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            updatePvStatics();
        }
    }

    /** Reports the page view with this page's report params. */
    public void updatePvStatics() {
        ReportParams params = getReportParams();
        if (params != null && getActivity() != null) {
            ReportParams.utFragmentEnter(getActivity(), params);
        }
    }

    /** The page's report params; by default those of getPageReportParams. */
    public ReportParams getReportParams() {
        return getPageReportParams();
    }

    /** The params the page view is reported with; null when the page reports none. */
    public ReportParams getPageReportParams() {
        return null;
    }

    /** Selection of this page in its host's pager. */
    public void setPageSelected(boolean selected) {
        mPageSelected = selected;
    }

    /** Messages sent through mHandler. */
    public abstract void handleMessage(Message msg);

    /** Local broadcast actions this page receives in handleBroadcast. */
    public void addReceiverActions(IntentFilter filter) {
    }

    public void handleBroadcast(Context context, Intent intent) {
    }

    public void onUserLogin() {
    }

    public void onUserLogout() {
    }

    @Override
    public abstract void onClick(View v);
}
