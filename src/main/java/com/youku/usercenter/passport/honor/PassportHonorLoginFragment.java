/*
 * Shows a one-tap login screen built on CustomMobileFragment. It builds the agreement text with
 * clickable spans, relabels the title, login button and cancel link, and wires the button to the
 * presenter's login and the cancel link to back navigation. While the fragment exists, a
 * HonorLoginReceiver listens on LocalBroadcastManager for a single action; onCreate registers it
 * and onDestroy unregisters it. When silentLogin is set and MiscUtil.isHonorPkgSNSSilentLogin()
 * also agrees, onViewCreated hides the content, ticks the agreement box and starts login at once.
 * Views are looked up once and kept in viewCache, which onDestroyView empties.
 */
package com.youku.usercenter.passport.honor;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.main.passport.base.PassportPreference;
import passport.util.PassportHelper;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.broad.HonorLoginReceiver;
import com.youku.usercenter.passport.ucc.CustomMobileFragment;
import com.youku.usercenter.passport.util.MiscUtil;

import java.util.HashMap;

public final class PassportHonorLoginFragment extends CustomMobileFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Defaults to true. onCreate overrides it from the "honor_pkg_sns_silent_login" argument, and
     * onViewCreated only auto-starts login while it is true.
     */
    public boolean silentLogin = true;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    public HonorLoginReceiver honorLoginReceiver;
    public TextView titleView;

    @Override
    public String getPageName() {
        return "Page_honor_login";
    }

    @Override
    public String getPageSpm() {
        return "a2h21.8280571.honor.login";
    }

    /**
     * Both parameters are ignored, and initViews passes empty strings. The text comes only from
     * the four string resources, and it is applied only when a presenter exists.
     */
    @Override
    public void generateProtocol(String tVAgreement, String jueYunTAgreement) {
        SpannableString spannable = PassportHelper.buildClickableSpannable(mAttachedActivity, mProtocolTV, R.string.passport_honor_login_protocol, R.string.passport_honor__agreement,
                R.string.passport_honor_privacy, R.string.passport_honor_child);
        if (mPresenter != null) {
            mPresenter.setProtocolText(mProtocolTV, spannable);
        }
    }

    @Override
    public int getLayoutContent() {
        return R.layout.fragment_passport_honor_login;
    }

    @Override
    public void initViews(View view) {
        // The base setup runs first, so the checkbox background and the agreement text set below
        // are applied after it.
        super.initViews(view);
        CheckBox checkBox = mPresenter.mProtocolCheckBox;
        if (checkBox != null) {
            checkBox.setBackgroundResource(R.drawable.aliuser_checkbox_bg_honor);
        }
        generateProtocol("", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key keeps true, so silent login stays on unless the caller explicitly
            // passes false.
            silentLogin = arguments.getBoolean("honor_pkg_sns_silent_login", true);
        }
        honorLoginReceiver = new HonorLoginReceiver(this);
        Context context = getContext();
        if (context != null) {
            if (honorLoginReceiver != null) {
                // Registered on the in-process LocalBroadcastManager, so only broadcasts sent
                // through that manager reach the receiver. If there is no context yet, nothing is
                // registered.
                LocalBroadcastManager.getInstance(context).registerReceiver(honorLoginReceiver,
                        new IntentFilter("com.ali.user.sdk.login.FAIL"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Context context = getContext();
        if (context != null) {
            if (honorLoginReceiver != null) {
                // Mirrors the registration in onCreate so the receiver stops getting broadcasts
                // once the fragment is destroyed.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(honorLoginReceiver);
            }
        }
    }

    /**
     * Maps boxed view ids to views found under getView(). getCachedView creates it lazily, and
     * onDestroyView clears it so a recreated view hierarchy is not served views from the old one.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView mClose = this.mClose;
        // The close icon is always hidden on this screen.
        mClose.setVisibility(View.GONE);
        this.titleView = (TextView) view.findViewById(R.id.passport_login_title);
        // Label setting is guarded, so a failed lookup or cast only logs and leaves the layout's
        // texts. The listener wiring below is outside this guard.
        try {
            if (this.titleView != null) {
                TextView textView = this.titleView;
                if (textView != null) {
                    textView.setText(R.string.i18n_ucenter_login_tips1);
                }
            }
            ((Button) getCachedView(R.id.passport_one_key_login)).setText(R.string.i18n_ucenter_login_tips3);
            ((TextView) getCachedView(R.id.passport_honor_login_cancel)).setText(R.string.i18n_ucenter_login_tips4);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        ((Button) getCachedView(R.id.passport_one_key_login)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (mPresenter != null) {
                            mPresenter.login();
                        }
                    }
                });
        ((TextView) getCachedView(R.id.passport_honor_login_cancel)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onBackPressed();
                    }
                });
        // The silent path needs both the argument flag and MiscUtil's check. The content becomes
        // INVISIBLE rather than GONE, so it keeps its layout space. The agreement box is ticked
        // before login() is called, and the start time is saved to PassportPreference afterwards.
        if (silentLogin && MiscUtil.isHonorPkgSNSSilentLogin()) {
            if (mContentView != null) {
                mContentView.setVisibility(View.INVISIBLE);
            }
            if (mPresenter != null) {
                CheckBox checkBox = mPresenter.mProtocolCheckBox;
                if (checkBox != null) {
                    checkBox.setChecked(true);
                }
            }
            if (mPresenter != null) {
                mPresenter.login();
            }
            PassportPreference.getInstance().setSilentLoginTime(System.currentTimeMillis());
        }
    }

    /**
     * Looks up the view for viewId under the fragment's root only once and then serves it from
     * viewCache. For example, the first call for passport_one_key_login runs findViewById, and the
     * listener line reuses the stored Button. With no root view it returns null without caching. A
     * lookup that finds nothing stores null, so the next call searches again.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
