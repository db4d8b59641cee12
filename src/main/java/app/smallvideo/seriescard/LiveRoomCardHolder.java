/*
 * Binds a live-room card. The live tag and the room entrance follow a numeric state. showLiveEnd
 * shows a lazily inflated end layer with the host's name and avatar, the next-button text and an
 * optional cover. The info text stub is inflated in the constructor, and the end-layer stub only
 * on the first showLiveEnd call.
 */
package app.smallvideo.seriescard;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.component.view.SvfVideoInfoTextView;
import com.youku.resource.widget.YKCircleImageView;

import app.image.processor.BannerBitmapProcessor;
import smallvideo.feed.card.callback.VisibleView;
import app.feed.util2.SmallVideoUtils;
import app.core.debug.api.config.DebugConfig;

/**
 * 直播间卡片的组合视图
 */
public class LiveRoomCardHolder extends BaseCardHolder implements VisibleView {
    public SvfVideoInfoTextView infoText;

    /**
     * Read only when the end layer is first inflated. It must be set before the first showLiveEnd
     * call, because later changes never reach nextButton.
     */
    public View.OnClickListener nextClickListener;

    public TextView liveTag;

    public ViewGroup endLayer;
    public YKCircleImageView endUserIcon;
    public TextView endUserName;
    public TextView nextButton;

    public ViewStub liveEndStub;
    public TUrlImageView endCover;
    public View backgroundView;

    public Button roomEntrance;

    public View guideView;

    public ViewStub infoStub, payErrorStub;

    public LiveRoomCardHolder(View itemView, int position) {
        super(itemView, position);

        infoStub = rootView.findViewById(R.id.svf_live_video_info_viewstub);
        // A ViewStub can be inflated only once. After this call infoStub is replaced in the
        // hierarchy, and the field keeps the detached stub.
        infoText = (SvfVideoInfoTextView) infoStub.inflate();
        liveTag = rootView.findViewById(R.id.svf_living_tag);
        liveEndStub = rootView.findViewById(R.id.svf_viewstub_live_end_layer);
        endCover = rootView.findViewById(R.id.sv_live_end_cover);
        backgroundView = rootView.findViewById(R.id.sv_live_view_background);
        roomEntrance = rootView.findViewById(R.id.svf_hot_live_room_entrance);
        payErrorStub = rootView.findViewById(R.id.svf_hot_live_pay_error);

        // Posted to the view's message queue, so it runs after construction returns rather than
        // inline.
        rootView.post(new ClearButtonRunnable(this));
    }

    public void showLiveEnd(String upName, String upAvatarUrl, String nextText, String endCoverUrl) {
        if (endLayer == null) {
            endLayer = (ViewGroup) liveEndStub.inflate();
            endUserIcon = endLayer.findViewById(R.id.svf_live_end_user_icon);
            endUserName = endLayer.findViewById(R.id.svf_live_end_user_name);
            nextButton = endLayer.findViewById(R.id.svf_live_next_btn);
            nextButton.setOnClickListener(nextClickListener);
        }

        if (endLayer == null) {
            return;
        }

        endLayer.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);

        if (endUserIcon != null && endUserName != null) {
            endUserName.setText(upName);
            SmallVideoUtils.setImageUrlAsync(endUserIcon, upAvatarUrl);
        }

        setNextText(nextText);

        // The cover loads only when it is not already visible. A second call with another URL
        // while the cover shows keeps the old image. WebP URLs are set directly, and other URLs go
        // through a BannerBitmapProcessor.
        if (!TextUtils.isEmpty(endCoverUrl)) {
            if (endCover.getVisibility() != View.VISIBLE) {
                if (SmallVideoUtils.isWebpUrl(endCoverUrl)) {
                    endCover.setImageUrl(endCoverUrl);
                } else {
                    BannerBitmapProcessor process = new BannerBitmapProcessor(DebugConfig.getAppContext(), 25, 2);
                    PhenixOptions options = new PhenixOptions().bitmapProcessors(process);
                    endCover.setImageUrl(endCoverUrl, options);
                }
                endCover.setVisibility(View.VISIBLE);
            }
        } else {
            endCover.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the end layer exists. Empty text makes the button INVISIBLE rather than
     * GONE, so it keeps its space.
     */
    public void setNextText(String text) {
        if (nextButton != null) {
            if (!TextUtils.isEmpty(text)) {
                nextButton.setText(text);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The empty body means temporary-hide requests leave this card as it is.
     */
    @Override
    public void setTemporarilyHidden(boolean hidden) {

    }

    /**
     * State 1 shows the live tag. State 0 shows the reserve tag, whose text, background and color
     * follow didReserve. State 2 hides both the tag and the room entrance. Any other value, such
     * as 3, leaves the tag untouched but makes the entrance visible.
     */
    public void updateLiveTag(int lifeProgressState, boolean didReserve) {
        if (lifeProgressState == 1) {
            liveTag.setVisibility(View.VISIBLE);
            liveTag.setText("直播中");
            liveTag.setBackgroundResource(R.drawable.svf_living_tag_bg);
            liveTag.setTextColor(Color.WHITE);
            liveTag.setVisibility(View.VISIBLE);
        } else if (lifeProgressState == 0) {
            String tags = didReserve ? "已预约" : "点击预约";
            int background = didReserve ? R.drawable.svf_live_have_reserved_tag_bg : R.drawable.svf_live_reserve_tag_bg;
            int color = didReserve ? Color.BLACK : Color.WHITE;
            liveTag.setVisibility(View.VISIBLE);
            liveTag.setText(tags);
            liveTag.setBackgroundResource(background);
            liveTag.setTextColor(color);
            liveTag.setVisibility(View.VISIBLE);
        } else if (lifeProgressState == 2) {
            liveTag.setVisibility(View.INVISIBLE);
        }

        // 下播状态
        if (lifeProgressState == 2) {
            roomEntrance.setVisibility(View.INVISIBLE);
        } else {
            roomEntrance.setVisibility(View.VISIBLE);
        }
    }
}
