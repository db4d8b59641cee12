package com.youku.share.sdk.shareinterface;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.context.AppContext;
import app.share.model.platform.OpenPlatformInfo;

public class IShareManager {
    public Object getOpenPlatformInfoList(String p0) {
        return null;
    }
    public Object getOpenPlatformInfoList(String p0, com.youku.share.sdk.shareinterface.ShareInfo.SHARE_SOURCE_ID p1) {
        return null;
    }
    /** The platforms a share of this kind can go to, from any page (see the two-argument form). */
    public java.util.ArrayList<OpenPlatformInfo> getOpenPlatformInfoList(com.youku.share.sdk.shareinterface.ShareInfo.SHARE_CONTENT_OUTPUT_TYPE p0) {
        return getOpenPlatformInfoList(p0, null);
    }

    /**
     * The platforms a share of this kind can go to from here: the messaging apps that are
     * installed, then "copy link" and "other" (the system share sheet), which are always there.
     */
    /**
     * The same platforms; the custom entry (a gift item) travels on the ShareInfo the caller
     * shares, not in this list.
     */
    public java.util.ArrayList<OpenPlatformInfo> getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType, ShareInfo.SHARE_SOURCE_ID sourceId, Object customItem) {
        return getOpenPlatformInfoList(outputType, sourceId);
    }

    public java.util.ArrayList<OpenPlatformInfo> getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType, ShareInfo.SHARE_SOURCE_ID sourceId) {
        java.util.ArrayList<OpenPlatformInfo> list = new java.util.ArrayList<>();
        PackageManager pm = AppContext.getAppContext().getPackageManager();
        for (int i = 0; i < APP_PLATFORMS.length; i++) {
            if (pm.getLaunchIntentForPackage(APP_PACKAGES[i]) != null) {
                list.add(platformInfo(APP_PLATFORMS[i], APP_LABELS[i]));
            }
        }
        list.add(platformInfo(OpenPlatformInfo.Platform.COPYLINK, "复制链接"));
        list.add(platformInfo(OpenPlatformInfo.Platform.OTHER, "更多"));
        return list;
    }

    private static final OpenPlatformInfo.Platform[] APP_PLATFORMS = {
            OpenPlatformInfo.Platform.WEIXIN, OpenPlatformInfo.Platform.QQ, OpenPlatformInfo.Platform.WEIBO};
    private static final String[] APP_PACKAGES = {"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"};
    private static final String[] APP_LABELS = {"微信", "QQ", "微博"};

    private static OpenPlatformInfo platformInfo(OpenPlatformInfo.Platform platform, String label) {
        OpenPlatformInfo info = new OpenPlatformInfo(platform);
        info.label = label;
        return info;
    }

    /**
     * Hands the share (title, description, link) to the platform: "copy link" puts it on the
     * clipboard, an app platform gets it through that app's send screen, anything else through
     * the system share sheet. The callback hears whether it could be handed over.
     */
    public void shareToOpenPlatform(Activity activity, ShareInfo shareInfo, IShareCallback callback, ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        shareToOpenPlatform(activity, shareInfo, callback, platformId != null ? platformId.getId() : null);
    }

    public void shareToOpenPlatform(Activity activity, ShareInfo shareInfo, IShareCallback callback, String platformId) {
        if (activity == null || shareInfo == null) {
            if (callback != null) {
                callback.onShareError(ShareInfo.SHARE_OPENPLATFORM_ID.fromId(platformId));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareInfo.title)) {
            text.append(shareInfo.title);
        }
        if (!TextUtils.isEmpty(shareInfo.description)) {
            text.append(text.length() > 0 ? "\n" : "").append(shareInfo.description);
        }
        if (!TextUtils.isEmpty(shareInfo.url)) {
            text.append(text.length() > 0 ? "\n" : "").append(shareInfo.url);
        }
        try {
            if (OpenPlatformInfo.Platform.COPYLINK.id.equals(platformId)) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(shareInfo.title, text));
            } else {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, shareInfo.title);
                send.putExtra(Intent.EXTRA_TEXT, text.toString());
                for (int i = 0; i < APP_PLATFORMS.length; i++) {
                    if (APP_PLATFORMS[i].id.equals(platformId)) {
                        send.setPackage(APP_PACKAGES[i]);
                    }
                }
                activity.startActivity(send.getPackage() != null ? send : Intent.createChooser(send, shareInfo.title));
            }
            if (callback != null) {
                callback.onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID.fromId(platformId));
            }
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onShareError(ShareInfo.SHARE_OPENPLATFORM_ID.fromId(platformId));
            }
        }
    }

    /**
     * Shows the share panel: the given platforms in a list. The one picked gets the share (see
     * shareToOpenPlatform) and both callbacks hear how it ended; closing the panel cancels.
     */
    public void share(final Activity activity, final ShareInfo shareInfo, final IShareCallback callback,
                      final IShareCallback resultListener, java.util.List<ShareInfo.SHARE_OPENPLATFORM_ID> platformIds) {
        final IShareCallback both = new IShareCallback() {
            @Override
            public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                if (callback != null) {
                    callback.onShareComplete(openPlatformId);
                }
                if (resultListener != null) {
                    resultListener.onShareComplete(openPlatformId);
                }
            }

            @Override
            public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                if (callback != null) {
                    callback.onShareCancel(openPlatformId);
                }
                if (resultListener != null) {
                    resultListener.onShareCancel(openPlatformId);
                }
            }

            @Override
            public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                if (callback != null) {
                    callback.onShareError(openPlatformId);
                }
                if (resultListener != null) {
                    resultListener.onShareError(openPlatformId);
                }
            }
        };
        if (activity == null || shareInfo == null || platformIds == null || platformIds.isEmpty()) {
            both.onShareError(null);
            return;
        }
        final java.util.List<ShareInfo.SHARE_OPENPLATFORM_ID> ids = new java.util.ArrayList<>(platformIds);
        java.util.ArrayList<OpenPlatformInfo> known = getOpenPlatformInfoList(shareInfo.contentOutputType);
        String[] labels = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            labels[i] = ids.get(i) == null ? "" : ids.get(i).getId();
            for (OpenPlatformInfo info : known) {
                if (info.platform.openPlatformId == ids.get(i) && !TextUtils.isEmpty(info.label)) {
                    labels[i] = info.label;
                }
            }
        }
        new android.app.AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    ShareInfo.SHARE_OPENPLATFORM_ID id = ids.get(which);
                    shareInfo.openPlatformId = id;
                    shareToOpenPlatform(activity, shareInfo, both, id);
                })
                .setOnCancelListener(dialog -> both.onShareCancel(null))
                .show();
    }
}
