/*
 * Follow-state listener that updates the followed marker in a video info view. For the FINDVIDEO
 * style it sets a followed label text and shows the leading label only when that text is
 * non-empty. For other styles it toggles a follow icon. Either way, the marker shows only when the
 * item has no tracking info, the user follows, and the uploader is absent or not flagged
 * isNoGuest.
 */
package app.smallvideo.seriescard;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.component.view.SvfLeadingLabelTextView;
import com.youku.android.smallvideo.component.view.SvfVideoInfoTextView;
import com.youku.android.smallvideo.component.view.SvfVideoInfoView;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;

import app.core.follow.presenter.CardPresenter;
import app.shortvideo.util.ShortVideoUtils;

/**
 * 根据关注结果更新视频信息中的“已关注”标识
 */
public class VideoInfoBinder implements CardPresenter.FollowListener {

    public final SvfVideoInfoView videoInfoView;

    public VideoInfoBinder(SvfVideoInfoView videoInfoView) {
        this.videoInfoView = videoInfoView;
    }

    @Override
    public void onFollowChanged(String text, boolean isFollow) {
        JSONObject trackInfo = ShortVideoUtils.getTrackShowInfo(videoInfoView.feedItem);
        if (videoInfoView.cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
            // When tracking info is present, this style leaves the label untouched.
            if (trackInfo == null) {
                String followText = null;
                UploaderDTO uploader = videoInfoView.feedItem.uploader;
                if ((uploader == null || !uploader.isNoGuest) && isFollow) {
                    followText = videoInfoView.getContext().getString(R.string.svf_video_info_followed_label_text);
                }

                SvfVideoInfoTextView infoTextView = videoInfoView.infoTextView;
                if (infoTextView != null) {
                    // followText stays null when not followed, so setText clears the label and the
                    // leading label is hidden.
                    boolean showInfo = !TextUtils.isEmpty(followText);
                    TextView labelTextView = infoTextView.labelTextView;
                    if (labelTextView != null) {
                        labelTextView.setText(followText);
                    }
                    SvfLeadingLabelTextView leadingLabelView = infoTextView.leadingLabelView;
                    if (leadingLabelView != null) {
                        leadingLabelView.setVisibility(showInfo ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } else {
            // CHILD style always hides the icon. Example: followed, no tracking info and uploader
            // null gives VISIBLE; the same with isNoGuest set gives GONE.
            if (trackInfo == null && videoInfoView.cardStyle != SvfVideoCardStyleEnum.CHILD) {
                UploaderDTO uploader = videoInfoView.feedItem.uploader;
                boolean visible = isFollow && !(uploader != null && uploader.isNoGuest);
                videoInfoView.followIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else {
                videoInfoView.followIcon.setVisibility(View.GONE);
            }
        }
    }
}
