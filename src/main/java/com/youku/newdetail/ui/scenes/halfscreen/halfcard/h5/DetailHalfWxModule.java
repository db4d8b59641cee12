/*
 * Exposes a Weex module named DetailHalf that lets page script close a half-screen card and
 * forward a refresh-to-play request. The card is held only through a weak reference. The listener
 * is cast to HalfWxCallback so the refresh call can reach the card's activity. register hands a
 * factory to the Weex engine, and unregister drops the listener, after which refreshToPlay does
 * nothing.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5;

import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.h5card.HalfWxCallback;
import app.core.event.util.TLogReporter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.lang.ref.WeakReference;

public class DetailHalfWxModule extends WXModule {

    private static final String MODULE_NAME = "DetailHalf";
    private TeldaVanListener mListener;
    private WeakReference<AbstractHalfScreenCard> mWeakRef;

    public DetailHalfWxModule(final AbstractHalfScreenCard card, final TeldaVanListener listener) {
        mWeakRef = new WeakReference<>(card);
        mListener = listener;
    }

    @JSMethod
    public void closeHalf(JSCallback successCallback) {
        // Once the card has been collected, this returns without hiding anything and without
        // invoking the callback.
        if (mWeakRef == null || mWeakRef.get() == null) {
            return;
        }
        AbstractHalfScreenCard card = mWeakRef.get();
        card.hide2();
        if (successCallback != null) {
            successCallback.invoke(null);
        }
    }

    /**
     * Runs off the UI thread; any exception, including a failed cast of the listener to
     * HalfWxCallback, is printed and swallowed.
     */
    @JSMethod(uiThread = false)
    public void refreshToPlay(JSONObject jsonObject) {
        try {
            if (mListener != null) {
                HalfWxCallback wxCallback = (HalfWxCallback) mListener;
                TLogReporter.forActivity(wxCallback.card.activity).refreshToPlay(wxCallback.card.activity, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册Module
     *
     */
    public void register(DetailWxModuleFactory factory) {
        try {
            WXSDKEngine.registerModule(MODULE_NAME, factory, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解注册Module
     *
     */
    public void unregister() {
        try {
            WXSDKEngine.unRegisterService(MODULE_NAME);
            mListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TeldaVanListener {

    }
}
