/*
 * Builds the overlay for a streaming ad. It inflates a corner layout, makes its content area
 * respond to clicks and shakes, and sizes that area to the ad's click region scaled onto the
 * current video view. Clicks and accepted shakes go to the callback, which every use casts to
 * NovelStreamingPresenter, so the callback must be that type. The presenter builds a new instance
 * for each shown item and calls updateView again on screen-mode and multi-screen changes, so the
 * area follows the new video size.
 */
package app.main.novelad.ui.streaming;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ad.negfeedback.ShakeUtil;
import app.main.ad.plugin.base.AdContext;
import app.main.ad.plugin.base.AdViewCallback;
import app.main.ad.plugin.layer.ViewHost;
import app.ad.util3.OneAdLog;
import app.common.helpers.MiscUtils;
import ad.util.AdUtil;
import player.ad.AdPluginBase;

import com.hihonor.youku.video.R;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.ClickInfo;
import com.youku.oneplayer.ModeManager;

public class NovelStreamingAdView extends AdViewCallback {

    public RelativeLayout adContentView;
    public StreamingAdCallback callback;


    public NovelStreamingAdView(Context context, ViewGroup container, ViewHost layerHost, AdvInfo advInfo, AdvItem item, StreamingAdCallback callback) {
        super(context, container, layerHost, advInfo, item);
        this.callback = callback;
    }

    @Override
    public void initViews() {
        // The layout is inflated against group without attaching, so it gets that container's
        // layout params type; updateView later overwrites their width and height.
        rootView = LayoutInflater.from(context).inflate(R.layout.noveladsdk_player_ad_corner, group, false);
        adContentView = (RelativeLayout) rootView.findViewById(R.id.ad_content);
        // The click handler casts callback without a null check, so callback must be a non-null
        // NovelStreamingPresenter when this view is built.
        adContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NovelStreamingPresenter) callback).onClick();
            }
        });
        // A shake counts as a click only when the player is neither in picture-in-picture nor in
        // tiny-window mode. A missing adContext or playerHost counts as neither mode, so the click
        // still goes through.
        ShakeUtil.registerShake(context, adContentView, advItem, false, new ShakeUtil.ShakeListener() {
            @Override
            public void onShake() {
                if (callback!=null){
                    AdContext adContext = ((NovelStreamingPresenter) callback).adContext;
                    boolean isPip = adContext != null && adContext.playerHost != null
                            && ModeManager.isPictureInPicture(((AdPluginBase)adContext.playerHost).playerContext);
                    if (!isPip){
                        AdContext adContext1 = ((NovelStreamingPresenter) callback).adContext;
                        boolean isSmall = adContext1 != null && adContext1.playerHost != null
                                && ModeManager.isTinyWindowMode(((AdPluginBase)adContext1.playerHost).playerContext);
                        if (!isSmall){
                            ((NovelStreamingPresenter) callback).onClick();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void updateView() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelStreamingAdView", "updateView");
        }
        // With no click region to place, the view keeps whatever layout it had before.
        if (advItem == null || advItem.getClickInfo() == null || callback == null) {
            return;
        }
        NovelStreamingPresenter presenter = (NovelStreamingPresenter) callback;

        // The root is stretched to the video view's current size, so the margins computed below
        // are measured from the video's top-left corner.
        int videoWidth = ((AdPluginBase)presenter.adContext.playerHost).getVideoView().getWidth();
        int videoHeight = ((AdPluginBase)presenter.adContext.playerHost).getVideoView().getHeight();
        rootView.getLayoutParams().width = videoWidth;
        rootView.getLayoutParams().height = videoHeight;
        rootView.requestLayout();

        // The frame stays zero-sized when the click width or height is not positive, or when a
        // zero init size throws inside the try. The area then lays out with zero
        // size and zero margins.
        Rect frame = new Rect();
        try {
            ClickInfo clickInfo = advItem.getClickInfo();
            int videoWidth2 = ((AdPluginBase)presenter.adContext.playerHost).getVideoView().getWidth();
            int videoHeight2 = ((AdPluginBase)presenter.adContext.playerHost).getVideoView().getHeight();
            int clickWidth = clickInfo.getWidth();
            int clickHeight = clickInfo.getHeight();
            int clickInitWidth = clickInfo.getInitWidth();
            int clickInitHeight = clickInfo.getInitHeight();
            int clickFrameX = clickInfo.getX();
            int clickFrameY = clickInfo.getY();

            // This compares aspect ratios and is true when the video is wider than the design
            // canvas (init width by init height). Example: a 1920x1080 video (1.78) against a
            // 750x750 canvas (1.0) gives true, so height becomes the scaling axis.
            boolean isMatchParent = ((float) videoWidth2 / videoHeight2) > ((float) clickInitWidth / clickInitHeight);
            if (clickHeight > 0 && clickWidth > 0) {
                // Wider video: top, bottom and left each scale by their own axis's video-to-canvas
                // ratio, and the width comes from the scaled height through computeOffset.
                // Example: canvas height 750, video height 1080, y 75, click height 150 gives top
                // 108 and bottom 324.
                if (isMatchParent) {
                    frame.top = videoHeight2 * clickFrameY / clickInitHeight;
                    frame.bottom = videoHeight2 * (clickFrameY + clickHeight) / clickInitHeight;
                    frame.left = videoWidth2 * clickFrameX / clickInitWidth;
                    int adWidth = MiscUtils.computeOffset(frame.bottom, frame.top, clickWidth, clickHeight);
                    frame.right = frame.left + adWidth;
                } else {
                    frame.left = videoWidth2 * clickFrameX / clickInitWidth;
                    frame.right = videoWidth2 * (clickFrameX + clickWidth) / clickInitWidth;
                    frame.top = videoHeight2 * clickFrameY / clickInitHeight;
                    int adHeight = MiscUtils.computeOffset(frame.right, frame.left, clickHeight, clickWidth);
                    frame.bottom = frame.top + adHeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the content view's params to support margins. The area is placed
        // inside the stretched root using only left and top margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adContentView.getLayoutParams();
        params.width = frame.right - frame.left;
        params.height = frame.bottom - frame.top;
        params.setMargins(frame.left, frame.top, 0, 0);
        if(AdUtil.isShowClickAreaEnabled()){//显示广告点击区域
            adContentView.setBackgroundColor(Color.RED);
        }
        adContentView.requestLayout();
        adContentView.setVisibility(View.VISIBLE);
    }
}
