/*
 * Handles the result of looking up the device's login phone number. A failure message goes to the
 * token listener, if one is given. A success puts the number and protocol name and URL into the
 * prepared intent and then starts it from the stored context.
 */
package dalnelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public class PhoneLoginCallback implements OnLoginPhoneListener {
    public final Intent intent;
    public final Context mContext;
    public final TokenResultListener tokenListener;

    public PhoneLoginCallback(DalneLioWrapper dalneLioWrapper, Intent intent2, Context context, TokenResultListener tokenResultListener) {
        intent = intent2;
        mContext = context;
        this.tokenListener = tokenResultListener;
    }

    @Override
    public void onGetFailed(String str) {
        TokenResultListener tokenResultListener = this.tokenListener;
        if (tokenResultListener != null) {
            // A null token listener means the failure is ignored.
            tokenResultListener.onTokenFailed(str);
        }
    }

    @Override
    public void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo) {
        // A null info still starts the intent, just without these extras.
        if (loginPhoneInfo != null) {
            this.intent.putExtra("number", loginPhoneInfo.getPhoneNumber());
            this.intent.putExtra("protocolName", loginPhoneInfo.getProtocolName());
            this.intent.putExtra("protocolURL", loginPhoneInfo.getProtocolUrl());
        }
        Context context = this.mContext;
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.mContext.startActivity(this.intent);
    }
}
