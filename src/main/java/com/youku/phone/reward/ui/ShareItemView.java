/*
 * Renders one download-or-share button inside the reward popup and runs its action when tapped.
 * setInfo fills the icon and text, and setRewardLayout links the MediaRewardLayout that owns the
 * popup; both must be set before a click, since onClick reads them. An enabled item downloads the
 * reward image and any other item shares to the item's platform, each first asking for storage
 * permission when needed and then reporting the click through the layout's activity.
 */
package com.youku.phone.reward.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.net.util.NetworkUtils;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.platform.reserve.reward.task.DownloadImageTask;
import reward.task.ShareItemTask;
import reward.task.StoragePermissionDeniedTask;
import reward.task.StoragePermissionFailTask;
import lib.permission.PermissionRequest2;
import lib.permission.helper.PermissionCenter;

import com.hihonor.youku.video.R;
import com.youku.phone.reward.widget.MediaRewardLayout;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareItemView extends LinearLayout implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public ShareItemInfo info;

    public MediaRewardLayout rewardLayout;

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The whole row is the click target.
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        // Child views exist only after inflation, so setInfo must not be called before this runs.
        super.onFinishInflate();
        iconView = findViewById(R.id.yk_item_icon);
        titleView = findViewById(R.id.yk_item_text);
    }

    public void setInfo(ShareItemInfo info) {
        this.info = info;
        if (this.info != null) {
            iconView.setImageResource(info.iconRes);
            titleView.setText(info.text);
        }
    }

    public void setRewardLayout(MediaRewardLayout rewardLayout) {
        this.rewardLayout = rewardLayout;
    }

    @Override
    public void onClick(View v) {
        if (info == null) {
            return;
        }

        // enabled selects the download path; false selects sharing to info.platformId.
        if (info.enabled) {
            // downloadClicked lives on the shared layout and is never cleared here, so across all
            // items of that layout only the first download tap acts.
            if (!rewardLayout.downloadClicked) {
                rewardLayout.downloadClicked = true;
                // The permission prompt is shown only when storage permission is missing and
                // NetworkUtils.isStorageExempt() is false. In every other case the image is downloaded at
                // once.
                if (!PermissionUtils.isPermissionGranted(rewardLayout.activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                        && !NetworkUtils.isStorageExempt()) {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    // If the user grants, DownloadImageTask does the download; on denial
                    // StoragePermissionDeniedTask runs instead.
                    PermissionRequest2 request = PermissionCenter.Permissions.buildRequest(rewardLayout.getContext(), permissions);
                    request.rationale = PermissionMessages.rationaleFor(permissions, "");
                    request.showRationale = true;
                    request.tag = "ReservationReward_storage";
                    request.onDenied = new StoragePermissionDeniedTask(rewardLayout);
                    request.setOnGranted(new DownloadImageTask(rewardLayout));
                    request.start();
                } else {
                    rewardLayout.downloadImage();
                }
                rewardLayout.activity.reportClick("download");
            }
        } else {
            // shareClicked likewise lets only one share tap through per layout, whichever platform
            // it targets.
            if (!rewardLayout.shareClicked) {
                rewardLayout.shareClicked = true;
                // Unlike the download path, no storage exemption is checked, so sharing asks
                // whenever the permission is missing, and a denial runs StoragePermissionFailTask.
                if (!PermissionUtils.areAllGranted(rewardLayout.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    PermissionRequest2 request = PermissionCenter.Permissions.buildRequest(rewardLayout.getContext(), permissions);
                    request.rationale = PermissionMessages.rationaleFor(permissions, "");
                    request.showRationale = true;
                    request.tag = "ReservationReward_storage";
                    request.onDenied = new StoragePermissionFailTask(rewardLayout);
                    request.setOnGranted(new ShareItemTask(rewardLayout, info));
                    request.start();
                } else {
                    rewardLayout.share(info);
                }
                // Maps the platform to its report tag; unlisted platforms keep the default
                // "weixin".
                String tag = "weixin";
                if (info != null) {
                    ShareInfo.SHARE_OPENPLATFORM_ID platformId = info.platformId;
                    if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
                        tag = "weixin";
                    } else if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE) {
                        tag = "pyq";
                    } else if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO) {
                        tag = "weibo";
                    } else if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING) {
                        tag = "dingding";
                    }
                }
                // The click is reported as soon as the request starts, whether or not permission
                // is later granted.
                rewardLayout.activity.reportClick(tag);
            }
        }
    }

    /**
     * Plain data for one button: label, icon resource, download flag and the share target
     * platform.
     */
    public static class ShareItemInfo {
        public String text;
        public int iconRes;
        public boolean enabled;

        public ShareInfo.SHARE_OPENPLATFORM_ID platformId;
    }
}
