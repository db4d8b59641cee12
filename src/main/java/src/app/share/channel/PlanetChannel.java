package app.share.channel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.share.sdk.shareinterface.ShareInfo;

import app.share.callback.ShareCallback;
import app.share.model.ShareItem;
import app.share.model.ShareParams;

/*
* 粉丝平台。直接跳转即可
 */
public class PlanetChannel extends ShareChannel {
    @Override
    public ShareItem buildShareItem() {
        // Pairs the platform id with the icon and label used for this entry in the share menu.
        return new ShareItem(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET, R.drawable.share_youku_sdk_planet_icon,
                             appContext.getString(R.string.share_third_planet));
    }

    @Override
    public boolean share(Context context, ShareInfo info, ShareParams params, ShareListener listener) {
        // Image content is checked first, so image content whose output type is small video still
        // takes this branch.
        if (isImageContent(info)) {
            String title = info.title;
            String summary = info.description;
            String imageUrl = info.imageUrl;
            Object obj = info.extParam;
            //拉起粉丝平台app
            Bundle bundle = new Bundle();
            // Empty fields are left out of the bundle rather than written as empty strings.
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title);
            }
            if (!TextUtils.isEmpty(summary)) {
                bundle.putString("text", summary);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                bundle.putString("imageUri", imageUrl);
            }
            // extParam is always written, even when null, because string concatenation turns null
            // into the text "null"; note the key is extPram.
            bundle.putString("extPram", obj + "");
            Nav nav = new Nav(context);
            // The bundle goes to the Nav before the URI, in the same order on both content paths.
            nav.l(bundle);
            nav.i(Uri.parse("youku://fansharesdk"));
            if (listener != null) {
                ((ShareCallback) listener).onShareSuccess(channelInfo.platformId);
            }
            // true is returned on every path, including the failure branch, so the outcome reaches
            // the caller only through the listener.
            return true;
        } else if (info.outputType == ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_SMALL_VIDEO) {
            //拉起粉丝平台app
            String title = info.title;
            String summary = info.description;
            Object obj = info.extParam;
            // Without extParam the small-video path builds and opens nothing, and the listener
            // below is told of failure.
            if (null != obj) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(title)) {
                    bundle.putString("title", title);
                }
                if (!TextUtils.isEmpty(summary)) {
                    bundle.putString("text", summary);
                }
                bundle.putString("extPram", obj + "");
                Nav nav = new Nav(context);
                nav.l(bundle);
                nav.i(Uri.parse("youku://fansharesdk"));
            }
            if (listener != null) {
                if (null != obj) {
                    ((ShareCallback) listener).onShareSuccess(channelInfo.platformId);
                } else {
                    ((ShareCallback) listener).onShareFail(channelInfo.platformId);
                }
            }
            return true;
        } else if (listener != null) {
            ((ShareCallback) listener).onShareFail(channelInfo.platformId);
        }
        return true;
    }

    @Override
    public boolean openApp(Context context, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        // Without a context nothing is navigated and false is returned.
        if (null == context)
            return false;
        //拉起粉丝平台app
        new Nav(context).i(Uri.parse("youku://fansharesdk"));
        return true;
    }

}
