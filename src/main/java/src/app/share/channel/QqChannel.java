/*
 * Shares to QQ in two stages. share builds the SDK request Bundle: req_type 5 for image content,
 * or req_type 1 for a link with title, target URL, summary and thumbnail. It stores that bundle in
 * a QqShareAction through setPendingAction and then starts QqShareCallbackActivity.
 * QqShareAction.doShare, given an Activity, calls initTencent to fill the tencent field and sends
 * the bundle through the QQ SDK. QqShareListener clears tencent once a result arrives. openApp
 * also calls initTencent before launching the QQ app by its package name.
 */
package app.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.tencent.open.log.SLog;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.share.activity.QqShareCallbackActivity;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.io.File;

import app.core.service.ServiceLocator;
import app.base.util.ToastHelper;
import app.logging.core.Logger2;
import app.core.debug.api.config.DebugConfig;
import share.api.ShareResultDispatcher;
import app.share.callback.ShareCallback;
import app.share.model.ShareItem;
import app.share.model.ShareParams;

public class QqChannel extends ShareChannel {
    /**
     * Set by initTencent and reset to null by QqShareListener after any cancel, completion or
     * error.
     */
    public ShareResultDispatcher tencent;

    @Override
    public ShareItem buildShareItem() {
        return new ShareItem(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ, R.drawable.share_youku_sdk_qq_icon, appContext.getString(R.string.share_third_qq));
    }

    @Override
    public boolean share(Context context, ShareInfo info, ShareParams params, ShareListener listener) {
        Bundle params2 = new Bundle();
        ToastHelper.prepareShareInfo(info);
        if (isImageContent(info)) {
            // 本地图片上传
            params2.putInt("req_type", 5);
            // The image request only carries imageLocalUrl for a local URI; a network image URL is
            // not passed on in this branch.
            if (ToastHelper.isLocalUri(info.imageUrl)) {
                params2.putString("imageLocalUrl", ToastHelper.toLocalPath(info.imageUrl));
            }
        } else {
            params2.putInt("req_type", 1);
            params2.putString("title", info.title);
            params2.putString("targetUrl", info.url);
            if (!TextUtils.isEmpty(info.description)) {
                params2.putString("summary", info.description);
            }
            String imageUrl = null;
            // Thumbnail order: a network URL is used as is, then a local file that still exists,
            // then a cached image for params.imageSource. For example, a local URI whose file was
            // deleted falls through to the cache.
            if (ToastHelper.isNetworkUrl(info.imageUrl)) {
                imageUrl = info.imageUrl;
            } else if (ToastHelper.isLocalUri(info.imageUrl)) {
                String tempImagePath = ToastHelper.toLocalPath(info.imageUrl);
                if (new File(tempImagePath).exists()) {
                    imageUrl = tempImagePath;
                }
            }
            if (imageUrl == null) {
                String thumbImage = ToastHelper.getCachedImagePath(context, params.imageSource, "sharethumbchacheimage");
                if (thumbImage != null) {
                    imageUrl = thumbImage;
                }
            }
            // With no usable image at all, the imageUrl key is left out entirely.
            if (!TextUtils.isEmpty(imageUrl)) {
                params2.putString("imageUrl", imageUrl);
            }
        }
        // The pending action is stored before the activity is started, so it is already in place
        // when that activity comes up.
        setPendingAction(new QqShareAction(this, listener, params2));

        try {
            Intent intent = new Intent();
            intent.setClass(context, QqShareCallbackActivity.class);
            if (!(context instanceof Activity)) {
                //从ApplicationContext开启Activity需要设置此FLAG
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (NullPointerException e) {
            Logger2.log("YoukuShareSDK", "ShareQqChannel startActivity error");
            if (listener != null) {
                ((ShareCallback) listener).onShareFail(channelInfo.platformId);
            }
        }

        return true;
    }

    /**
     * Reads the QQ app id and builds the FileProvider authority as the package name plus
     * ".fileprovider". Creating the instance and setting its authorities happen together inside a
     * lock on ShareResultDispatcher.class. If createInstance returns null, tencent becomes null
     * and only a log line records it.
     */
    public final void initTencent() {
        String appidQq = YkKeyCenterConstant.getAppidQq();
        Context applicationContext = ServiceLocator.context;
        String authorities = DebugConfig.getPackageName() + ".fileprovider";
        ShareResultDispatcher instance;
        // create the instance and attach the FileProvider authority to it
        synchronized (ShareResultDispatcher.class) {
            SLog.i("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appidQq + ", authorities=" + authorities);
            instance = ShareResultDispatcher.createInstance(appidQq, applicationContext);
            if (instance != null) {
                instance.authorities = authorities;
            } else {
                SLog.i("openSDK_LOG.Tencent", "null == tencent set mAuthorities fail");
            }
        }
        // Assigned outside the lock; each call replaces whatever instance was there before.
        tencent = instance;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean openApp(Context context, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        if (null == context) {
            return false;
        }
        // The dispatcher is created even when QQ turns out not to be installed.
        initTencent();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        // getLaunchIntentForPackage returns null when QQ is not installed, so false is returned
        // without starting anything.
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

}
