/*
 * Card whose events reach the base dispatcher only when Passport.D() returns true. Otherwise the
 * event and presenter are captured in a LoginListener, which is passed to Passport.N, and the
 * activity goes to Passport.T. That listener re-dispatches the event from onUserLogin, provided
 * Passport.p() is non-null. Data passes through untranslated and width comes from the base class.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;

import app.core.template.event.gesture.GaiaXEvent;
import app.core.account.login.listener.LoginListener;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

public class SearchComponentChatEntrance extends SokuAlveniaBaseDistribution {
    /**
     * The single listener waiting for the current event. Each event that arrives while
     * Passport.D() is false replaces it.
     */
    private LoginListener mPendingLoginListener;

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter mMaternalPresenter, JSONObject data) {
        // Returns the input as is, skipping the base class translation.
        return data;
    }

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter maternalPresenter, GaiaXEvent eventParams) {
        if (Passport.D()) {
            return super.doDispatchEvent(maternalPresenter, eventParams);
        } else {
            // Dispatch the event once the user has logged in
            if (mPendingLoginListener != null) {
                // Any previous waiting listener is handed to Passport.Z before the field is
                // overwritten, so older captured events are not kept in the field.
                Passport.Z(mPendingLoginListener);
            }
            mPendingLoginListener = new LoginListener() {
                @Override
                public void onTokenRefreshed(String sid) {
                }

                @Override
                public void onUserLogin() {
                    // The listener passes itself to Passport.Z before dispatching. The captured
                    // presenter and event then go to the base class only when Passport.p() is
                    // non-null.
                    Passport.Z(this);
                    final HashMap<String, String> params = new HashMap<>();
                    if (Passport.p() != null) {
                        SearchComponentChatEntrance.super.doDispatchEvent(maternalPresenter, eventParams);
                    }
                }

                @Override
                public void onUserLogout() {
                }

                @Override
                public void onCookieRefreshed(String sid) {
                }

                @Override
                public void onExpireLogout() {
                    // Expiry passes the listener to Passport.Z without dispatching, so the
                    // captured event is dropped.
                    Passport.Z(this);
                }
            };
            Passport.N(mPendingLoginListener);
            Passport.T(maternalPresenter.getActivity());
            // Returns false right away. Any base dispatch happens later, from onUserLogin.
            return false;
        }
    }

    @Override
    public Float getDefaultDesireWidth(AlveNiaCommonModel alveNiaCommonModel, Context context) {
        return super.getDefaultDesireWidth(alveNiaCommonModel, context);
    }
}
