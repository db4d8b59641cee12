/*
 * Shares to Qzone in two stages, like QqChannel. share creates a ShareResultDispatcher and builds
 * the request Bundle: req_type 3 with a list of one local path for image content, or req_type 1
 * for a web page with title, target URL, summary and an image list. It stores the bundle in a
 * QzoneShareAction and starts QzoneShareCallbackActivity. QzoneShareListener clears the tencent
 * field after any result. openApp creates the dispatcher and launches QQ by package name.
 */
package app.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.share.activity.QzoneShareCallbackActivity;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.io.File;
import java.util.ArrayList;

import app.core.service.ServiceLocator;
import app.base.util.ToastHelper;
import share.api.ShareResultDispatcher;
import app.share.model.ShareItem;
import app.share.model.ShareParams;

public class QzoneChannel  extends ShareChannel {

    /**
     * Read by QzoneShareAction, which sends nothing while it is null, and reset to null by
     * QzoneShareListener.
     */
    public ShareResultDispatcher tencent;

    @Override
    public ShareItem buildShareItem() {
        return new ShareItem(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE, R.drawable.share_youku_sdk_qzone_icon, appContext.getString(R.string.share_third_qqzone));
    }

    @Override
    public boolean openApp(Context context, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        if (null == context)
            return false;
        // Created directly through createInstance, with no FileProvider authority set, unlike
        // QqChannel.initTencent.
        tencent = ShareResultDispatcher.createInstance(YkKeyCenterConstant.getAppidQq(), ServiceLocator.context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean share(Context context, ShareInfo info, ShareParams params, ShareListener listener) {
        // Created afresh on every share before the bundle is built, because the listener nulls it
        // after each result.
        tencent = ShareResultDispatcher.createInstance(YkKeyCenterConstant.getAppidQq(), ServiceLocator.context);

        Bundle params2 = new Bundle();
        ToastHelper.prepareShareInfo(info);
        if (isImageContent(info)) {
            // 本地上传图片
            params2.putInt("req_type", 3);
            String imageLocalUrl = ToastHelper.toLocalPath(info.imageUrl);
            ArrayList<String> list = new ArrayList<String>();
            list.add(imageLocalUrl);
            params2.putStringArrayList("imageUrl", list);
        } else {
            // 分享网页
            params2.putInt("req_type", 1);
            params2.putString("title", info.title);
            params2.putString("targetUrl", info.url);
            if (!TextUtils.isEmpty(info.description)) {
                params2.putString("summary", info.description);
            }
            String imageUrl = null;
            // Thumbnail order matches QqChannel: a network URL, then an existing local file, then
            // a cached image for params.imageSource.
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
            if (!TextUtils.isEmpty(imageUrl)) {
                params2.putString("imageUrl", imageUrl);
                ArrayList<String> list = new ArrayList<String>();
                list.add(imageUrl);
                // Both puts use the key imageUrl; a Bundle keeps the last value, so the string is
                // replaced by the list.
                params2.putStringArrayList("imageUrl", list);
            } else {
                // An empty list keeps the imageUrl key present as a list even when no image was
                // found.
                params2.putStringArrayList("imageUrl", new ArrayList<String>());
            }
        }

        // Stored before the activity starts so the action is in place when it comes up.
        setPendingAction(new QzoneShareAction(this,listener,info,params2));

        Intent intent = new Intent();
        intent.setClass(context, QzoneShareCallbackActivity.class);
        if (!(context instanceof Activity)) {
            //从ApplicationContext开启Activity需要设置此FLAG
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        return true;
    }

}
