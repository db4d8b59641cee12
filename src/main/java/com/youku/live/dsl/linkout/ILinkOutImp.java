/*
 * Attaches a pair of callbacks to LinkLifeCycleManager. register creates and registers each
 * callback only when its field is null. unregister removes each registered callback and nulls its
 * field, so repeated calls of either method neither register twice nor unregister twice. When a
 * page hide reports an activity, the hide callback sends a local broadcast through that activity's
 * application context.
 */
package com.youku.live.dsl.linkout;

import android.app.Activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.boot.callback.ShowCallback;
import app.boot.callback.HideCallback;
import app.boot.model.PageInfo;
import app.common.helpers.MiscUtils;

import com.youku.phone.navigation.linkout.LinkLifeCycleManager;

public class ILinkOutImp implements ILinkOut {

    /**
     * register and unregister treat a non-null value as "registered through this object".
     */
    public InnerOnBeforeLinkCallback mOnBeforeLinkCallback;
    public InnerOnLinkBackCallback mOnLinkBackCallback;

    @Override
    public void register() {
        if (mOnBeforeLinkCallback == null) {
            mOnBeforeLinkCallback = new InnerOnBeforeLinkCallback();
            LinkLifeCycleManager.instance.register(mOnBeforeLinkCallback);
        }

        if (mOnLinkBackCallback == null) {
            mOnLinkBackCallback = new InnerOnLinkBackCallback();
            LinkLifeCycleManager.instance.register(mOnLinkBackCallback);
        }
    }

    @Override
    public void unregister() {
        if (mOnBeforeLinkCallback != null) {
            LinkLifeCycleManager.instance.unregister(mOnBeforeLinkCallback);
            mOnBeforeLinkCallback = null;
        }

        if (mOnLinkBackCallback != null) {
            LinkLifeCycleManager.instance.unregister(mOnLinkBackCallback);
            mOnLinkBackCallback = null;
        }

    }

    public static class InnerOnBeforeLinkCallback implements ShowCallback {
        private InnerOnBeforeLinkCallback() {}

        @Override
        public void callBack(PageInfo pageInfo) {
            if (null == pageInfo) {
                return;
            }
            int linkType = pageInfo.pageIndex;
            int linkTarget = pageInfo.tabIndex;
            String finalLinkString = pageInfo.pageTag;
        }
    }

    public static class InnerOnLinkBackCallback implements HideCallback {
        private InnerOnLinkBackCallback() {}

        @Override
        public void callBack(PageInfo pageInfo) {
            if (null == pageInfo) {
                return;
            }
            // The activity is read out of pageInfo and cleared there before the broadcast, so the
            // PageInfo stops holding it once this callback has run.
            Activity tempActivity = pageInfo.activity;
            pageInfo.activity = null;
            if (tempActivity != null) {
                // LocalBroadcastManager delivers only to receivers in this app's process, and it
                // is reached through the application context rather than the activity itself.
                MiscUtils.sendLocalBroadcast(
                        "com.youku.phone.exit.h5.from.live",
                        LocalBroadcastManager.getInstance(tempActivity.getApplicationContext())
                );
            }
        }
    }
}
