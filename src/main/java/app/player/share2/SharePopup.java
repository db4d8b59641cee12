/*
 * Defines a full-screen share panel that lists share platforms and shares an image-backed web link
 * to the one tapped. initView keeps only the platform entries whose id matches one of three
 * supported ids and hands them to a ReactionAdapter, which reports taps back through onAction.
 * onAction builds a ShareInfo from shareParams and the user's nickname, notifies actionListener
 * and starts the share through the shared AvatarEditCallback manager. shareParams and activity
 * must be set before a platform is tapped, since onAction reads them.
 */
package app.player.share2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;
import app.share.model.platform.OpenPlatformInfo;
import com.youku.uikit.utils.ActionListener;
import app.ui.core.AvatarEditCallback;
import app.core.display.util.CornerUtils;
import app.ui.popup.BasePopup;
import app.unic.util.CollectionUtils;
import reaction.adapter.ReactionAdapter;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.uikit.utils.ActionEvent;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 分享面板
 */
public class SharePopup extends BasePopup implements ActionListener, View.OnClickListener {
    public Activity activity;
    public HashMap<String, String> shareParams;

    // ui
    public YKIconFontTextView backIcon;
    public TextView shareTitle;
    public YKRatioImageView shareImg;
    public RecyclerView shareChannel;
    public TUrlImageView backImg;
    public ReactionAdapter shareAdapter;

    /**
     * Outside touches do not dismiss the panel; only the back icon or a completed platform tap
     * close it.
     */
    public SharePopup(Context c) {
        super(c);
        this.setOutsideTouchable(false);
        this.setTouchInterceptor(null);
        setClippingEnabled(false);
    }

    @Override
    public int getWidth() {
        return (CornerUtils.getExtraWidth() + CornerUtils.getScreenWidth());
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_vic_share_horizontal;
    }

    @Override
    public int getLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean needFocus() {
        // The popup does not request focus.
        return false;
    }

    @Override
    public void initView() {
        backIcon = (YKIconFontTextView) findView(R.id.backIcon);
        shareTitle = (TextView) findView(R.id.shareTitle);
        shareImg = (YKRatioImageView) findView(R.id.shareImg);
        shareChannel = (RecyclerView) findView(R.id.shareChannel);
        backImg = (TUrlImageView) findView(R.id.backImg);

        CollectionUtils.setClickListener(this, backIcon);

        shareChannel.setLayoutManager(new LinearLayoutManager(context));
        AvatarEditCallback shareHelper = AvatarEditCallback.getInstance();
        Objects.requireNonNull(shareHelper);
        ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE;
        ShareInfo.SHARE_OPENPLATFORM_ID[] supportedIds = {ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO};
        ArrayList<OpenPlatformInfo> values = new ArrayList<>();
        // 只保留微信、朋友圈和微博
        for (OpenPlatformInfo info : shareHelper.shareManager.getOpenPlatformInfoList(outputType)) {
            if (info == null) {
                continue;
            }
            for (int i = 0; i < 3; i++) {
                if (supportedIds[i] == info.platform.openPlatformId) {
                    values.add(info);
                }
            }
        }
        // The adapter gets this popup as its ActionListener, so item taps arrive in onAction.
        shareAdapter = new ReactionAdapter(values, context, this);
        shareChannel.setAdapter(shareAdapter);
    }

    // 回调
    @Override
    public void onAction(ActionEvent event) {
        if (event == null) {
            return;
        }
        String action = event.getAction();
        switch (action) {
            case "com.youku.planet/click":
                // A tap whose data is not an OpenPlatformInfo, or one made while activity is null,
                // is ignored and the panel stays open.
                if (event.data instanceof OpenPlatformInfo && activity != null) {
                    String nickName = Passport.getUserInfo().mNickName;
                    // The title is the nickname followed by " 邀你看", with a fixed fallback name
                    // when the nickname is empty.
                    String shareDesc = MiscUtils.concat(TextUtils.isEmpty(nickName) ? "星影" : nickName, " 邀你看");
                    if (actionListener != null) {
                        // 通知 up
                        actionListener.onAction(ActionEvent.obtainEmptyEvent("FullScreenShareDialog://share"));
                    }
                    AvatarEditCallback shareHelper = AvatarEditCallback.getInstance();
                    OpenPlatformInfo platformInfo = (OpenPlatformInfo) event.data;
                    String imageUrl = shareParams.get("shareImg");
                    ShareInfo.SHARE_CONTENT_OUTPUT_TYPE outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
                    ShareInfo.SHARE_SOURCE_ID sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_REACTIONPro;
                    String content = shareParams.get("shareContent");
                    String url = shareParams.get("shareUrl");
                    IShareCallback callback = new IShareCallback() {
                        @Override
                        public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID share_openplatform_id) {
                            if (DebugFlags.debug) {
                                MiscUtils.log("onShareCancel: ", share_openplatform_id);
                            }
                        }

                        @Override
                        public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID share_openplatform_id) {
                            if (DebugFlags.debug) {
                                MiscUtils.log("onShareComplete: ", share_openplatform_id);
                            }
                        }

                        @Override
                        public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID share_openplatform_id) {
                            if (DebugFlags.debug) {
                                MiscUtils.log("onShareError: ", share_openplatform_id);
                            }
                        }
                    };
                    Objects.requireNonNull(shareHelper);
                    // Without a share image no share is attempted; the callback only logs, in
                    // debug builds, and the panel still closes.
                    if (TextUtils.isEmpty(imageUrl)) {
                        callback.onShareError(platformInfo.platform.openPlatformId);
                    } else {
                        ShareInfo info = new ShareInfo();
                        // An empty content string leaves the description as ShareInfo's default.
                        if (!TextUtils.isEmpty(content)) {
                            info.description = content;
                        }
                        info.outputType = outputType;
                        info.url = url;
                        // 本地图片补上 file:// 前缀
                        if (imageUrl.startsWith("http")) {
                            info.imageUrl = imageUrl;
                        } else if (!imageUrl.startsWith("file://")) {
                            info.imageUrl = MiscUtils.concat("file://", imageUrl);
                        } else {
                            info.imageUrl = imageUrl;
                        }
                        info.title = shareDesc;
                        info.sourceId = sourceId;
                        new HashMap<>().put(platformInfo.platform.openPlatformId, info);
                        shareHelper.shareManager.shareToOpenPlatform(activity, info, callback, platformInfo.platform.openPlatformId);
                    }

                    // Dismissed whether or not the share was started.
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped.
        if (CollectionUtils.isFastClick(v)) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.backIcon) {
            // The back icon closes the panel and then sends the hide event to actionListener when
            // one is set.
            dismiss();
            if (actionListener != null) {
                actionListener.onAction(ActionEvent.obtainEmptyEvent("FullScreenShareDialog://hide"));
            }
        }
    }
}
