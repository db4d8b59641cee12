package com.youku.phone.reward.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.reservation.manager.data.reponseBean.MediaInfo;
import com.youku.phone.reservation.manager.data.reponseBean.RightInfo;
import com.youku.phone.reward.ui.RewardActivity;
import com.youku.phone.reward.ui.ShareItemView;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.io.IOException;

import bitmap.decorator.ShareManagerHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import reward.task.BitmapHappenListener;
import reward.task.ImageSaveTask;
import reward.task.RewardLayoutRefreshTask;
import reward.task.ShareBitmapCallback;
import reward.ui.RewardViewCallback;
import reward.task.VideoSaveTask;

/**
 * The reward popup of RewardActivity ("popup" rewards): the reward text, the rewarded picture or
 * video cover, and a row of items that save the media to the gallery or share it.
 */
public class MediaRewardLayout extends LinearLayout implements RewardViewCallback {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public RewardActivity activity;
    /** Shows the results of saving and sharing. */
    public RewardActivity callback;
    public RightInfo rightInfo;
    public MediaInfo mediaInfo;
    /** The loaded cover, kept once the image view has shown it. */
    public Bitmap coverBitmap;
    /** The share poster (mediaInfo.shareImg with its border cropped). */
    public Bitmap shareBitmap;
    /** A save to the gallery is running. */
    public boolean savingMedia;
    /** A storage permission dialog for a share is open. */
    public boolean permissionRequesting;
    public boolean downloadClicked;
    public boolean shareClicked;

    public TextView titleView;
    public TUrlImageView coverView;
    public LinearLayout shareContainer;
    private final RewardLayoutRefreshTask refreshTask = new RewardLayoutRefreshTask(this);

    public MediaRewardLayout(Context context) {
        this(context, null);
    }

    public MediaRewardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof RewardActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof RewardActivity) {
            activity = (RewardActivity) c;
            callback = activity;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.yk_reward_title);
        coverView = findViewById(R.id.yk_reward_cover);
        shareContainer = findViewById(R.id.yk_reward_share_container);
    }

    @Override
    public void setRightInfo(RightInfo rightInfo) {
        this.rightInfo = rightInfo;
        this.mediaInfo = rightInfo.mediaInfo != null ? rightInfo.mediaInfo : new MediaInfo();
        titleView.setText(rightInfo.toastText);
        if (!TextUtils.isEmpty(mediaInfo.cover)) {
            coverView.succListener(new BitmapHappenListener(this));
            coverView.setImageUrl(mediaInfo.cover);
        }
        if (!TextUtils.isEmpty(mediaInfo.shareImg)) {
            CLIENT.newCall(new Request.Builder().url(mediaInfo.shareImg).build()).enqueue(new ShareBitmapCallback(this));
        }
        shareContainer.removeAllViews();
        // the save item first, then the platforms ShareItemView reports
        addShareItem("保存", R.drawable.ic_ss_share_save_local, true, null);
        addShareItem("微信", R.drawable.discover_feed_play_over_share_wechat, false,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN);
        addShareItem("朋友圈", R.drawable.discover_feed_play_over_share_wechat_circle, false,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE);
        addShareItem("微博", R.drawable.discover_feed_play_over_share_weibo, false,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);
        addShareItem("钉钉", R.drawable.discover_feed_play_over_share_dingtalk, false,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING);
    }

    private void addShareItem(String text, int iconRes, boolean enabled, ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        ShareItemView.ShareItemInfo info = new ShareItemView.ShareItemInfo();
        info.text = text;
        info.iconRes = iconRes;
        info.enabled = enabled;
        info.platformId = platformId;
        ShareItemView item = (ShareItemView) LayoutInflater.from(getContext())
                .inflate(R.layout.yk_reward_share_item, shareContainer, false);
        item.setInfo(info);
        item.setRewardLayout(this);
        shareContainer.addView(item);
    }

    @Override
    public void onShow() {
        setVisibility(VISIBLE);
        refreshLayout();
    }

    @Override
    public void onHide() {
        setVisibility(INVISIBLE);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        // a refresh still pending is dropped; onShow or the next configuration change lays out again
        removeCallbacks(refreshTask);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        post(refreshTask);
    }

    /** Sizes the card to the window: 4/5 of its shorter side. */
    public void refreshLayout() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = Math.min(width, height) * 4 / 5;
            setLayoutParams(lp);
        }
    }

    /** Downloads the media and saves it to the gallery (picture or video). */
    public void downloadImage() {
        if (savingMedia || TextUtils.isEmpty(mediaInfo.url)) {
            if (!savingMedia) {
                callback.showToast("保存失败，请稍后重试~");
            }
            return;
        }
        savingMedia = true;
        CLIENT.newCall(new Request.Builder().url(mediaInfo.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                savingMedia = false;
                callback.showToast("保存失败，请稍后重试~");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    onFailure(call, null);
                    return;
                }
                if (mediaInfo.isVideo()) {
                    new VideoSaveTask(MediaRewardLayout.this, response.body().byteStream()).run();
                } else {
                    new ImageSaveTask(MediaRewardLayout.this, response.body().byteStream()).run();
                }
            }
        });
    }

    /** Runs a share after its storage permission was granted. */
    public void handleShareItem(ShareItemView.ShareItemInfo shareItem) {
        permissionRequesting = false;
        share(shareItem);
    }

    /** Shares the reward to the item's platform; the item may be tapped again once it ends. */
    public void share(ShareItemView.ShareItemInfo shareItem) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = mediaInfo.name;
        shareInfo.description = rightInfo != null ? rightInfo.toastText : null;
        shareInfo.url = mediaInfo.shareUrl;
        shareInfo.imageUrl = !TextUtils.isEmpty(mediaInfo.shareImg) ? mediaInfo.shareImg : mediaInfo.cover;
        ShareManagerHolder.shareManager.shareToOpenPlatform(activity, shareInfo, new IShareCallback() {
            @Override
            public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                shareClicked = false;
            }

            @Override
            public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                shareClicked = false;
            }

            @Override
            public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
                shareClicked = false;
                callback.showToast("分享失败，请稍后重试~");
            }
        }, shareItem.platformId);
    }
}
