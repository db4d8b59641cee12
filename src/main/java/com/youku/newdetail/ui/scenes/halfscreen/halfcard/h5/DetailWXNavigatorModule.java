/*
 * Extends the stock navigation bar module so that a hide request from page script also hides the
 * half-screen card's own title bar, after the normal handling has run. The card is held weakly and
 * skipped once collected. register installs the module with the Weex engine under the
 * navigationBar name, through a factory that returns this instance.
 */
package com.youku.newdetail.ui.scenes.halfscreen.halfcard.h5;

import detail.halfscreen.h5card.H5HalfScreenCard;

import com.alibaba.aliweex.adapter.module.WXNavigationBarModule;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.lang.ref.WeakReference;

public class DetailWXNavigatorModule extends WXNavigationBarModule {
    private static final String MODULE_NAME = "navigationBar";
    private final WeakReference<H5HalfScreenCard> mWeakRef;

    public DetailWXNavigatorModule(H5HalfScreenCard card) {
        super();
        mWeakRef = new WeakReference<>(card);
    }

    @Override
    @JSMethod
    public void hide(JSONObject jsonObject, JSCallback callback, JSCallback disappearCallback) {
        super.hide(jsonObject, callback, disappearCallback);
        if (mWeakRef != null && mWeakRef.get() != null) {
            mWeakRef.get().hideTitleBar();
        }
    }

    public void register(DetailWxNavigatorFactory factory) {
        try {
            WXSDKEngine.registerModule(MODULE_NAME, factory, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
