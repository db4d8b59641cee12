// Stand-in for the member (UCC) sign-in SDK's presenter of its mobile sign-in page: the protocol
// check box and text, and the sign-in itself. Sign-in is not part of this build: every sign-in is
// refused with the SDK's failure broadcast ("com.ali.user.sdk.login.FAIL", sent locally).
package com.youku.usercenter.passport.ucc;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MobileLoginPresenter {
    public static final String ACTION_LOGIN_FAIL = "com.ali.user.sdk.login.FAIL";

    public final Context context;
    /** The "I agree to the protocols" box of the page; may be null. */
    public CheckBox mProtocolCheckBox;

    public MobileLoginPresenter(Context context, CheckBox protocolCheckBox) {
        this.context = context;
        this.mProtocolCheckBox = protocolCheckBox;
    }

    /** Shows the protocol text (with its links) in the view; null text leaves it as it is. */
    public void setProtocolText(TextView view, SpannableString text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    /** Signs in: refused, the failure is broadcast. */
    public void login() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN_FAIL));
        }
    }
}
